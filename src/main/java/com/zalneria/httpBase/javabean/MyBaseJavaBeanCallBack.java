/*
 * Receives a parsed bean or an error code from MyBaseJavaBeanUtils.
 */
package com.zalneria.httpBase.javabean;

/**
 * 解析回调：T 是要解析成的 bean 类型，由实现类的类型参数给出。
 */
public interface MyBaseJavaBeanCallBack<T> {

	void onSuccess(T data);

	void onFailure(int errorCode, String errorString);
}
