/*
 * Plain holder for seven flag strings, each normally "Y" or "N", with a getter, a setter and a
 * toString. The setters store any string unchecked.
 */
package com.melvetix.push;

public class NotificationSetting {

	/**
	 * Defaults: the two agreement flags start at "N" and the five alarm or notice flags start at
	 * "Y".
	 */
	private String tpoAgree = "N"; 
	private String alarmInfo = "Y";
	private String alarmEvent = "Y";
	private String alarmSound = "Y";
	private String alarmVibrate = "Y";
	private String pushAgree = "N";
	private String pushNotice = "Y";
	
	public String getTpoAgree() {
		return tpoAgree;
	}
	public void setTpoAgree(String tpoAgree) {
		this.tpoAgree = tpoAgree;
	}
	public String getAlarmInfo() {
		return alarmInfo;
	}
	public void setAlarmInfo(String alarmInfo) {
		this.alarmInfo = alarmInfo;
	}
	public String getAlarmEvent() {
		return alarmEvent;
	}
	public void setAlarmEvent(String alarmEvent) {
		this.alarmEvent = alarmEvent;
	}
	public String getAlarmSound() {
		return alarmSound;
	}
	public void setAlarmSound(String alarmSound) {
		this.alarmSound = alarmSound;
	}
	public String getAlarmVibrate() {
		return alarmVibrate;
	}
	public void setAlarmVibrate(String alarmVibrate) {
		this.alarmVibrate = alarmVibrate;
	}
	public String getPushAgree() {
		return pushAgree;
	}
	public void setPushAgree(String pushAgree) {
		this.pushAgree = pushAgree;
	}
	public String getPushNotice() {
		return pushNotice;
	}
	public void setPushNotice(String pushNotice) {
		this.pushNotice = pushNotice;
	}
	/**
	 * Lists all seven fields in declaration order, which suits debug logging of a whole setting.
	 */
	@Override
	public String toString() {
		return "NotificationSetting [tpoAgree=" + tpoAgree + ", alarmInfo=" + alarmInfo + ", alarmEvent=" + alarmEvent + ", alarmSound=" + alarmSound + ", alarmVibrate=" + alarmVibrate + ", pushAgree=" + pushAgree + ", pushNotice=" + pushNotice + "]";
	}
	
	
}
