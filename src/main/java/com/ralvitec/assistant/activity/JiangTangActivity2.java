package com.ralvitec.assistant.activity;

/**
 * 儒学讲师培训基地 application (opened with lx 2): the same screen as JiangTangActivity, bound
 * through its own JiangTangActivity2_ViewBinding.
 */
public class JiangTangActivity2 extends JiangTangActivity {
}
