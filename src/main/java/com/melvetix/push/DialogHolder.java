package com.melvetix.push;

import android.app.Dialog;
import android.content.Context;

import java.lang.reflect.Constructor;

/**
 * Dialog 클래스의 인스턴스를 in-memory로 들고 있기 위한 클래스<br/>
 * {@link #createDialog(Context)} 를 호출하면 dialogClass의 인스턴스를 생성하고<br/>
 * {@link #getDialog()} 를 호출하면 이전에 생성된 Dialog 객체를 반환한다.<br/>
 * {@link #getInstance()} 로 객체를 얻어와야 한다.<br/>
 */
public class DialogHolder {
	
	private static DialogHolder instance;
	private static Dialog dialog;
	
	private static Class<?> dialogClass = null;
	
	private DialogHolder() {
		instance = this;
	}
	
	public static DialogHolder getInstance() {
		if (instance == null) {
			instance = new DialogHolder();
		}
		return instance;
	}
	
	/**
	 * Builds a dialog only when dialogClass is set, and that class needs a public constructor
	 * taking one Context. On failure the previous dialog is kept.
	 */
	protected void createDialog(Context context) {
		Class<?>[] cons = { Context.class };
		
		try {
			if (dialogClass != null) {
				Constructor<?> c = dialogClass.getConstructor(cons);
				Object o = c.newInstance(context);
				dialog = (Dialog) o;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null until createDialog succeeds. The dialog is static and shared by every caller.
	 */
	protected Dialog getDialog() {
		return dialog;
	}
}
