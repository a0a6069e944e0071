package com.cytador.nbpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cytador.nbpa.activity.login.LoginActivity;
import com.cytador.nbpa.activity.mainTab.MainTabActivity;
import com.zalneria.Preference.MySPLastLoginAccount;
import com.zalneria.dbInfo.MyUserDbInfo;
import com.zalneria.md5.Md5Utils;

import org.junit.Test;

/** Jobs 1 and 2: the start and signing in. */
public class LoginTest extends AppTestBase {

	@Test
	public void signInStoresTheUserAndOpensTheTabs() {
		LoginActivity login = startApp();
		MainTabActivity tabs = signIn(login, PHONE, PASSWORD);
		assertNotNull(tabs.getTabHost().getCurrentView());
		MyUserDbInfo user = new MyUserDbInfo(login);
		assertTrue(user.myGetUserInfoLast());
		assertEquals("1001", user.mStr_uuId);
		assertEquals("F001", user.mStr_fid);
		assertEquals(Md5Utils.encode(PASSWORD), MySPLastLoginAccount.getInstance().getLastLoginAccountPassWord().passWordMd5);
	}
}
