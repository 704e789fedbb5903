/*
 * Robolectric tests of the membership rows on the 我的 tab against a stub server, using helpers
 * inherited from MemberTestBase. Each test logs in a new user and moves that user's application
 * through its states by writing to server.store() directly. It then taps a row and checks which
 * screen the row opens and what that screen shows. row() empties the queue of started intents
 * before tapping, so the intent it returns is the one this tap caused. The form and fee tests also
 * check the fields the app posted and the state the store reaches.
 */
package com.ralvitec.assistant.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.JiangTangActivity;
import com.ralvitec.assistant.activity.JiangTangActivity2;
import com.ralvitec.assistant.activity.JiangTangActivity3;
import com.ralvitec.assistant.activity.JiangTangActivity4;
import com.ralvitec.assistant.activity.JiaoFeiActivity;
import com.ralvitec.assistant.activity.VipStatusActivity;

import org.junit.Test;

import stubserver.Store;

/** The membership rows of 我的 in each state, the personal membership form and the fee payment. */
public class MembershipTest extends MemberTestBase {

    /** Taps a row of 我的 and returns the screen it opened. */
    static Intent row(FragmentActivity host, int id) {
        // Each getNextStartedActivity call removes one queued intent. Without emptying the queue
        // first, row() could return a screen opened by an earlier tap or by the tab itself.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // screens opened before this tap
        }
        tap(fragment(host).getView().findViewById(id));
        // Waits with peek so the intent stays in the queue, then the next line removes and returns
        // it.
        waitFor("screen opened by row", () -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * True only for VISIBLE, so a row that is INVISIBLE or GONE both count as hidden here.
     */
    static boolean visible(FragmentActivity host, int id) {
        return fragment(host).getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void rowsOpenTheScreenOfEachState() throws Exception {
        logInNewUser();
        FragmentActivity host = myTab();
        idleFor(100);
        assertTrue(visible(host, R.id.rl_vip) && visible(host, R.id.rl_vip_qi)
                && visible(host, R.id.rl_jiangtang) && visible(host, R.id.rl_jiangshi));
        // With no application on the server yet, the personal row opens the personal form and the
        // enterprise row opens the enterprise form.
        assertEquals(JiangTangActivity3.class.getName(), row(host, R.id.rl_vip).getComponent().getClassName());
        assertEquals(JiangTangActivity4.class.getName(), row(host, R.id.rl_vip_qi).getComponent().getClassName());
        Intent jt = row(host, R.id.rl_jiangtang);
        assertEquals(JiangTangActivity.class.getName(), jt.getComponent().getClassName());
        // The default of 0 makes a missing "lx" extra fail the check; the lecture hall row sends 1
        // and the lecture row sends 2.
        assertEquals(1, jt.getIntExtra("lx", 0));
        Intent jd = row(host, R.id.rl_jiangshi);
        assertEquals(JiangTangActivity2.class.getName(), jd.getComponent().getClassName());
        assertEquals(2, jd.getIntExtra("lx", 0));

        // After a personal application with hyzl 2 is posted, the same row opens the status screen
        // instead of the form.
        apply("user/sqgrhy", "name", "孔丘", "idcard", "370102199001011234", "hyzl", "2");
        VipStatusActivity pending = start(VipStatusActivity.class, row(host, R.id.rl_vip));
        assertTrue(shows(pending, "您提交的认证正在努力审核中~"));

        // The steps run submitted, fee due, fee review, approved, and the test taps the same row
        // after each one. With a fee due, the row opens the payment screen with lx 1 rather than
        // the status screen.
        server.store().askMembershipFee(phone, Store.PERSONAL);
        Intent fee = row(host, R.id.rl_vip);
        assertEquals(JiaoFeiActivity.class.getName(), fee.getComponent().getClassName());
        assertEquals(1, fee.getIntExtra("lx", 0));

        // Sets the state field on the stored application directly, with no request from the app,
        // to reach fee review.
        server.store().application(phone, Store.PERSONAL).state = Store.FEE_REVIEW;
        VipStatusActivity review = start(VipStatusActivity.class, row(host, R.id.rl_vip));
        assertTrue(shows(review, "您提交的缴费认证正在努力审核中~"));

        // approveMembership returns the member number, which the approved screen must show in
        // mcode; hyzl 2 must show as 理事会员.
        String no = server.store().approveMembership(phone, Store.PERSONAL);
        VipStatusActivity approved = start(VipStatusActivity.class, row(host, R.id.rl_vip));
        assertTrue(shows(approved, "您提交的认证已通过审核！"));
        assertEquals("孔丘", ((TextView) approved.findViewById(R.id.mname)).getText().toString());
        assertEquals("370102199001011234", ((TextView) approved.findViewById(R.id.midcard)).getText().toString());
        assertEquals(no, ((TextView) approved.findViewById(R.id.mcode)).getText().toString());
        assertEquals("理事会员", ((TextView) approved.findViewById(R.id.mzhiwu)).getText().toString());

        // an approved personal member sees neither the enterprise row nor the lecture rows
        FragmentActivity again = myTab();
        // Waits rather than asserting at once, because the rows change only after the tab has
        // fetched the new membership state.
        waitFor("rows hidden", () -> !visible(again, R.id.rl_vip_qi) && !visible(again, R.id.rl_jiangtang)
                && !visible(again, R.id.rl_jiangshi));
        assertTrue(visible(again, R.id.rl_vip));
        // a new user who is no member gets them back when the same screen shows again
        logInNewUser();
        // Pausing and resuming the same activity, instead of opening the tab again, checks that
        // the rows are refreshed on resume for the user now logged in.
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(again);
        instrumentation.callActivityOnResume(again);
        waitFor("rows shown", () -> visible(again, R.id.rl_vip_qi) && visible(again, R.id.rl_jiangtang)
                && visible(again, R.id.rl_jiangshi));
    }

    @Test
    public void enterpriseMemberRowsAndLectureHallCertificate() throws Exception {
        logInNewUser();
        // An enterprise application with hyzl 3 is approved, then a lecture hall application with
        // lx 1; the hall approval's number is kept to check the certificate.
        apply("user/sqqyhy", "qyName", "示例书院", "code", "91370100MA3C000000", "hyzl", "3");
        server.store().approveMembership(phone, Store.ENTERPRISE);
        apply("user/sqrxjt", "qyName", "示例书院", "qyAddress", "山东省济南市历下区", "hyzl", "1", "lx", "1");
        String no = server.store().approveMembership(phone, Store.LECTURE_HALL);
        FragmentActivity host = myTab();
        // Once the enterprise membership is approved the personal row is hidden, while the
        // enterprise and lecture rows stay visible.
        waitFor("personal row hidden", () -> !visible(host, R.id.rl_vip));
        assertTrue(visible(host, R.id.rl_vip_qi) && visible(host, R.id.rl_jiangtang) && visible(host, R.id.rl_jiangshi));
        VipStatusActivity company = start(VipStatusActivity.class, row(host, R.id.rl_vip_qi));
        assertEquals("常务理事会员单位", ((TextView) company.findViewById(R.id.mzhiwu)).getText().toString());
        // For an enterprise the label of the id field reads 社会信用代码. On the lecture hall
        // certificate that field shows the address under the label 企业地址.
        assertEquals("社会信用代码", ((TextView) company.findViewById(R.id.idcard_tv)).getText().toString());
        VipStatusActivity hall = start(VipStatusActivity.class, row(host, R.id.rl_jiangtang));
        assertEquals(no, ((TextView) hall.findViewById(R.id.mcode)).getText().toString());
        assertEquals("山东省济南市历下区", ((TextView) hall.findViewById(R.id.midcard)).getText().toString());
        assertEquals("企业地址", ((TextView) hall.findViewById(R.id.idcard_tv)).getText().toString());
    }

    /** Fills every field of the personal form (photos, popups, pickers, area popups). */
    static void fillPersonal(JiangTangActivity3 f) throws Exception {
        // Exactly three photos are picked; personalMembershipForm expects three file ids in the
        // posted form.
        pick(f, f.findViewById(R.id.iv_photo1), image("p1"));
        pick(f, f.findViewById(R.id.iv_photo2), image("p2"));
        pick(f, f.findViewById(R.id.iv_photo3), image("p3"));
        ((EditText) f.findViewById(R.id.et_contact_name)).setText("孔丘");
        wheel(f.findViewById(R.id.et_contact_gender), "男");
        date(f.findViewById(R.id.et_contact_birth));
        // The area popup's three choices are joined with no separator, so this field is posted as
        // 山东省济宁市曲阜市.
        area(f.findViewById(R.id.et_jiguan), "山东省", "济宁市", "曲阜市");
        wheel(f.findViewById(R.id.et_wenhua), "本科");
        ((EditText) f.findViewById(R.id.et_email)).setText("kong@example.com");
        ((EditText) f.findViewById(R.id.et_contact)).setText("13900000000");
        ((EditText) f.findViewById(R.id.et_wechat)).setText("kongqiu");
        wheel(f.findViewById(R.id.et_mianmao), "党员");
        date(f.findViewById(R.id.et_rudang));
        ((EditText) f.findViewById(R.id.et_guanxi_name)).setText("历下区委");
        // The area chosen here is posted together with the street typed into et_address_1, giving
        // 山东省济南市历下区泉城路1号.
        area(f.findViewById(R.id.et_address), "山东省", "济南市", "历下区");
        area(f.findViewById(R.id.et_suozaidi), "山东省", "济南市", "市中区");
        ((EditText) f.findViewById(R.id.et_idcard)).setText("370102199001011234");
        wheel(f.findViewById(R.id.et_contact_zhiwu), "管理人员");
        ((EditText) f.findViewById(R.id.et_address_1)).setText("泉城路1号");
        ((RadioButton) f.findViewById(R.id.r2)).setChecked(true);
        wheel(f.findViewById(R.id.et_channel), "京剧专业委员会");
        ((RadioButton) f.findViewById(R.id.c1)).setChecked(true);
        ((CheckBox) f.findViewById(R.id.check)).setChecked(true);
    }

    @Test
    public void personalMembershipForm() throws Exception {
        logInNewUser();
        FragmentActivity host = myTab();
        JiangTangActivity3 form = start(JiangTangActivity3.class, row(host, R.id.rl_vip));
        fillPersonal(form);
        tap(form.findViewById(R.id.tv_complete));
        // The form finishes only after the post has completed, so the toast and the store are
        // checked after this wait.
        await("form posted", form::isFinishing);
        assertEquals("正在等待审核", toast());
        assertEquals(Store.SUBMITTED, server.store().membershipState(phone, Store.PERSONAL));
        com.alibaba.fastjson.JSONObject sent = server.store().application(phone, Store.PERSONAL).form;
        assertEquals("孔丘", sent.getString("name"));
        assertEquals("男", sent.getString("gender"));
        assertEquals("山东省济宁市曲阜市", sent.getString("jiguan"));
        assertEquals("山东省济南市历下区泉城路1号", sent.getString("address"));
        assertEquals("山东省济南市市中区", sent.getString("suozaidi"));
        assertEquals("历下区委", sent.getString("guanxi"));
        assertEquals("2", sent.getString("hyzl"));
        assertEquals("1", sent.getString("canhui"));
        assertEquals("京剧专业委员会", sent.getString("channel"));
        // Each posted file id must point to an upload the store saved with content type
        // image/jpeg.
        assertEquals(3, sent.getJSONArray("files").size());
        for (Object id : sent.getJSONArray("files")) {
            assertEquals("image/jpeg", server.store().file((Integer) id).contentType);
        }
        VipStatusActivity status = start(VipStatusActivity.class, row(host, R.id.rl_vip));
        assertTrue(shows(status, "您提交的认证正在努力审核中~"));
    }

    @Test
    public void feePayment() throws Exception {
        logInNewUser();
        apply("user/sqgrhy", "name", "孔丘", "idcard", "370102199001011234", "hyzl", "2");
        server.store().askMembershipFee(phone, Store.PERSONAL);
        FragmentActivity host = myTab();
        JiaoFeiActivity fee = start(JiaoFeiActivity.class, row(host, R.id.rl_vip));
        // The amount 200 arrives from the server after the screen opens, so the test waits for it
        // before checking the fee name.
        waitFor("fee shown", () -> "200".equals(((TextView) fee.findViewById(R.id.et_jfje)).getText().toString()));
        assertEquals("个人理事年度会费", ((TextView) fee.findViewById(R.id.et_hy)).getText().toString());
        // Tapping submit before a proof photo is picked only shows a toast and sends nothing.
        tap(fee.findViewById(R.id.tv_complete));
        assertEquals("请上传缴费照片", toast());
        pick(fee, fee.findViewById(R.id.iv_photo1), image("proof"));
        // A refused payment keeps the screen open with the server's reason.
        Store.Application application = server.store().application(phone, Store.PERSONAL);
        // Moving the application back to submitted makes the server refuse the payment with its
        // reason.
        application.state = Store.SUBMITTED;
        tap(fee.findViewById(R.id.tv_complete));
        await("payment refused", () -> "没有待缴费的申请".equals(toast()));
        assertFalse(fee.isFinishing());
        // Restoring the fee-due state lets the second tap succeed and finish the screen.
        application.state = Store.FEE_DUE;
        tap(fee.findViewById(R.id.tv_complete));
        await("proof sent", fee::isFinishing);
        assertEquals("缴费成功，请等待审核。。。", toast());
        // A successful payment moves the application to fee review and records the uploaded proof
        // as feeFileId.
        assertEquals(Store.FEE_REVIEW, server.store().membershipState(phone, Store.PERSONAL));
        assertEquals("image/jpeg", server.store().file(server.store().application(phone, Store.PERSONAL).feeFileId).contentType);
        VipStatusActivity status = start(VipStatusActivity.class, row(host, R.id.rl_vip));
        assertTrue(shows(status, "您提交的缴费认证正在努力审核中~"));
    }
}
