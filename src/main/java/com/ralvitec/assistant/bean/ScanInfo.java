/*
 * Holds the outcome of a scan as a type code together with the id of the matched record.
 */
package com.ralvitec.assistant.bean;

public class ScanInfo {
    public int type;//1门禁卡,4门禁直配码,3业主码变色码,6设备码21为停车位,22为公共设施
    public int id;//对应以上id
}
