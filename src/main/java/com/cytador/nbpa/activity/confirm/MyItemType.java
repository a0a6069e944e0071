/*
 * Maps the three service type codes to their labels, and returns an empty string for any other
 * code.
 */
package com.cytador.nbpa.activity.confirm;

public class MyItemType {
	public static final int Type_Wash = 0;
	public static final int Type_Weixiu = 1;
	public static final int Type_Baoyang = 2;
	
	public static String getTypeName(int type){
		String name  = "";
		switch (type) {
		case Type_Wash:
			name =  "洗车";
			break;
		case Type_Weixiu:
			name =  "维修";
			break;
		case Type_Baoyang:
			name =  "保养";
			break;
		}
		return name;
	}
}
