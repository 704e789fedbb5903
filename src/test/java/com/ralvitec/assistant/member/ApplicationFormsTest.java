/*
 * Drives three membership application screens through their real UI against the stub server, then
 * checks the form the server stored. enterpriseForm fills the enterprise screen. lectureForm is
 * shared by the lecture hall and training base tests, which differ only in the 我的 row, the screen
 * class, the lx extra, the title and the store kind. Each run logs in a new user, opens the 我的 tab
 * and follows the row's intent. It fills photos, text, wheel, area and date popups, ticks the
 * checkbox and taps complete. It then waits for the screen to finish and reads the JSON form the
 * store kept for that phone and kind.
 */
package com.ralvitec.assistant.member;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.JiangTangActivity;
import com.ralvitec.assistant.activity.JiangTangActivity2;
import com.ralvitec.assistant.activity.JiangTangActivity4;

import org.junit.Test;

import stubserver.Store;

/** The enterprise form, the lecture hall (lx 1) and the lecturer training base (lx 2). */
public class ApplicationFormsTest extends MemberTestBase {

    /**
     * Finds the view by id and casts it, so an id that belongs to a view other than an EditText
     * throws ClassCastException.
     */
    static void text(android.app.Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    @Test
    public void enterpriseForm() throws Exception {
        // A new user keeps this phone's membership records apart from those of other tests.
        logInNewUser();
        FragmentActivity host = myTab();
        // The intent built for the rl_vip_qi row on the 我的 tab is the one used to launch the
        // enterprise screen, so the row's extras reach it.
        JiangTangActivity4 f = start(JiangTangActivity4.class, MembershipTest.row(host, R.id.rl_vip_qi));
        assertEquals("企业会员申请", ((android.widget.TextView) f.findViewById(R.id.tv_title_name)).getText().toString());
        // Each picked photo becomes one entry in the posted files array, which is why three are
        // asserted at the end.
        pick(f, f.findViewById(R.id.iv_photo1), image("q1"));
        pick(f, f.findViewById(R.id.iv_photo2), image("q2"));
        pick(f, f.findViewById(R.id.iv_photo3), image("q3"));
        text(f, R.id.et_qiye_n, "示例书院");
        // The picker is tapped level by level, and the server receives the names joined with no
        // separator: "山东省" + "济南市" + "历下区" gives "山东省济南市历下区".
        area(f.findViewById(R.id.et_address), "山东省", "济南市", "历下区");
        text(f, R.id.et_fr, "孔丘");
        text(f, R.id.et_code, "91370100MA3C000000");
        text(f, R.id.et_wechat, "shuyuan");
        text(f, R.id.et_tel, "053100000000");
        text(f, R.id.et_contact_name, "颜回");
        // The position comes from a wheel popup rather than typed text; the chosen entry is what
        // arrives as contactZhiwu.
        wheel(f.findViewById(R.id.et_contact_zhiwu), "管理人员");
        text(f, R.id.et_contact_tel, "13900000001");
        text(f, R.id.et_contact_wechat, "yanhui");
        text(f, R.id.et_contact_email, "yan@example.com");
        text(f, R.id.et_fangan, "连续三年举办公益讲座");
        ((RadioButton) f.findViewById(R.id.r3)).setChecked(true);
        wheel(f.findViewById(R.id.et_channel), "新经济发展委员会");
        ((CheckBox) f.findViewById(R.id.check)).setChecked(true);
        tap(f.findViewById(R.id.tv_complete));
        // The screen finishes only after the post has returned, so the store is read after this
        // wait and not before.
        await("form posted", f::isFinishing);
        assertEquals("正在等待审核", toast());
        // The store records the application under the ENTERPRISE kind for this phone.
        assertEquals(Store.SUBMITTED, server.store().membershipState(phone, Store.ENTERPRISE));
        JSONObject sent = server.store().application(phone, Store.ENTERPRISE).form;
        assertEquals("示例书院", sent.getString("qyName"));
        assertEquals("山东省济南市历下区", sent.getString("qyAddress"));
        assertEquals("91370100MA3C000000", sent.getString("code"));
        assertEquals("管理人员", sent.getString("contactZhiwu"));
        // hyzl is sent as a string, so the check compares against "3" rather than the number 3.
        assertEquals("3", sent.getString("hyzl"));
        assertEquals("新经济发展委员会", sent.getString("channel"));
        // Three files, one per picked photo.
        assertEquals(3, sent.getJSONArray("files").size());
    }

    /**
     * Shared by both lecture screens: JiangTangActivity2 is passed in as a JiangTangActivity, so
     * both use the same view ids.
     */
    static void fillLectureForm(JiangTangActivity f) throws Exception {
        pick(f, f.findViewById(R.id.iv_photo1), image("j1"));
        pick(f, f.findViewById(R.id.iv_photo2), image("j2"));
        pick(f, f.findViewById(R.id.iv_photo3), image("j3"));
        text(f, R.id.et_qiye_n, "尼山书院");
        area(f.findViewById(R.id.et_address), "山东省", "济宁市", "曲阜市");
        text(f, R.id.et_production, "传统文化教育机构");
        text(f, R.id.et_jine, "50");
        text(f, R.id.et_area, "300");
        text(f, R.id.et_qiye_name, "孔丘");
        wheel(f.findViewById(R.id.et_qiye_gender), "男");
        // The date picker is confirmed on the date it opens with, so the birth dates are not
        // asserted.
        date(f.findViewById(R.id.et_qiye_birth));
        text(f, R.id.et_qiye_zhiwu, "院长");
        text(f, R.id.et_qiye_contact, "13900000002");
        text(f, R.id.et_contact_name, "颜回");
        wheel(f.findViewById(R.id.et_contact_gender), "男");
        date(f.findViewById(R.id.et_contact_birth));
        wheel(f.findViewById(R.id.et_contact_zhiwu), "内勤");
        text(f, R.id.et_contact, "13900000003");
        text(f, R.id.et_wechat, "yanhui");
        text(f, R.id.et_email, "yan@example.com");
        text(f, R.id.et_fangan, "每月两次讲座");
        text(f, R.id.et_address_1, "鼓楼大街1号");
        ((CheckBox) f.findViewById(R.id.check)).setChecked(true);
    }

    /**
     * The row id picks the 我的 entry, screen is the class launched with its intent, lx is the extra
     * that row must carry, title is the heading checked, and kind is the store key read back.
     */
    private void lectureForm(int rowId, Class<? extends JiangTangActivity> screen, int lx, String title, String kind)
            throws Exception {
        logInNewUser();
        FragmentActivity host = myTab();
        Intent next = MembershipTest.row(host, rowId);
        // getIntExtra falls back to 0, so a row that sends no lx extra fails this check for both
        // lx 1 and lx 2.
        assertEquals(lx, next.getIntExtra("lx", 0));
        JiangTangActivity f = start(screen, next);
        assertEquals(title, ((android.widget.TextView) f.findViewById(R.id.tv_title_name)).getText().toString());
        // All field values come from fillLectureForm, so the assertions below match its inputs.
        fillLectureForm(f);
        tap(f.findViewById(R.id.tv_complete));
        await("form posted", f::isFinishing);
        assertEquals("正在等待审核", toast());
        assertEquals(Store.SUBMITTED, server.store().membershipState(phone, kind));
        JSONObject sent = server.store().application(phone, kind).form;
        assertEquals("尼山书院", sent.getString("qyName"));
        assertEquals("山东省济宁市曲阜市", sent.getString("qyAddress"));
        // The legal person's position was typed, while cZW comes from the contact position wheel.
        assertEquals("院长", sent.getString("frZW"));
        assertEquals("男", sent.getString("frGender"));
        assertEquals("内勤", sent.getString("cZW"));
        // lx is posted as a string: lx 2 must arrive as "2".
        assertEquals("" + lx, sent.getString("lx"));
        assertEquals(3, sent.getJSONArray("files").size());
    }

    @Test
    public void lectureHallForm() throws Exception {
        // Lecture hall: row rl_jiangtang, base screen class, lx 1, stored as LECTURE_HALL.
        lectureForm(R.id.rl_jiangtang, JiangTangActivity.class, 1, "儒学讲堂在线申请", Store.LECTURE_HALL);
    }

    @Test
    public void trainingBaseForm() throws Exception {
        // Training base: row rl_jiangshi, JiangTangActivity2, lx 2, stored as TRAINING_BASE.
        lectureForm(R.id.rl_jiangshi, JiangTangActivity2.class, 2, "儒学讲师培训基地", Store.TRAINING_BASE);
    }
}
