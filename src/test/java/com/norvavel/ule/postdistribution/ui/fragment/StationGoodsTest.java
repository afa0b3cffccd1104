/*
 * End-to-end Robolectric tests for a station's goods screen and the screens reached from it. They
 * cover partial signing and refusal through the part-sign, reason and confirm screens, abnormal
 * reports for a station and for a route, the station's QR codes, and the waybill detail opened
 * from the pickup header. Helpers open the goods screen for a station id, tap quantity reducers,
 * pick a reason from a dialog, and hand a finished screen's result back to its parent. Outcomes
 * are checked on screen texts, result codes and the sign and abnormal records in the stub's state.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import static com.norvavel.ule.postdistribution.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J14 a station's goods (276), J15 signing (341 -> 342 -> 343), J16 abnormal reports (278), J19 QR code (340), J21 (512). */
@RunWith(RobolectricTestRunner.class)
public class StationGoodsTest {

	/** The station's goods as the station list and the home list open them. */
	static HomeActivity goods(String station) {
		// These bundle keys are the ones the goods screen reads, and the route name is fixed. The
		// wait ends once the station name has been filled in from the stub's answer.
		Bundle b = new Bundle();
		b.putSerializable("onestationorderskuinfc_data", station);
		b.putSerializable("route_order_name", "金桥线");
		HomeActivity a = open(276, new Intent().putExtra("onestationorderskuinfc_intent", b));
		idleUntil(() -> text(a, R.id.tv_stationName).length() > 0);
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps "-" on a goods row of the part sign screen. */
	static void reduce(Activity part, int row, int times) {
		ListView lv = part.findViewById(R.id.lv_item_comfirm_goods);
		for (int i = 0; i < times; i++) {
			lv.getChildAt(row).findViewById(R.id.iv_reduce_num).performClick();
		}
	}

	/** Picks a reason from the dialog the reason screen loads from the stub. */
	static void reason(Activity a, int position) {
		// The reason list is filled asynchronously, so its adapter is awaited before the item at
		// position is clicked.
		click(a, R.id.rl_choose);
		ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.list_reason);
		idleUntil(() -> lv.getAdapter() != null);
		shadowOf(lv).performItemClick(position);
	}

	/** Hands a finished screen's result to the one that started it, as the system does. */
	static void back(HomeActivity to, HomeActivity from) {
		// The child must already be finishing. Its intent, result code and result data are
		// delivered to the parent through the shadow's receiveResult.
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void partSignSendsTheQuantitiesTyped() {
		setUp();
		logIn();
		HomeActivity goods = goods("7102");
		assertEquals("V3101150012云山路邮乐店", text(goods, R.id.tv_stationName));
		assertEquals("6", text(goods, R.id.tv_totalSkus));
		// Station 7102 has two goods rows totalling 6. The stub's record below shows the rows end
		// at 3 and 2, so row 0 started at 4.
		assertEquals(2, ((ListView) goods.findViewById(R.id.lv_item_comfirm_goods)).getAdapter().getCount());
		click(goods, R.id.btn_all_confirmcast);
		HomeActivity part = follow(goods);
		// One tap leaves a sum of 5, below 6, so the next screen is a partial sign.
		reduce(part, 0, 1);
		click(part, R.id.btn_part_receiving);
		HomeActivity why = follow(part);
		assertEquals("部分签收", text(why, R.id.tv_status));
		assertEquals("5", text(why, R.id.tv_num));
		// Reason 1 is recorded as unusualStatus 101 with an empty remark, and the partial sign as
		// signStatus 200.
		reason(why, 1);
		click(why, R.id.btn_confirmcast);
		HomeActivity confirm = follow(why);
		assertEquals("确认部分签收", text(confirm, R.id.btn_confirmcast));
		assertEquals("数量不符", text(confirm, R.id.tv_reason));
		click(confirm, R.id.btn_confirmcast);
		idleUntil(confirm::isFinishing);
		assertTrue(stub("/stub/state?what=signs").contains("\"stationDoId\":\"7102\",\"signStatus\":\"200\",\"signChannel\":\"3\",\"unusualStatus\":\"101\","
				+ "\"unusualRemark\":\"\",\"orderDetails\":[{\"odId\":\"9102\",\"deliveryQuantity\":\"3\"},{\"odId\":\"9103\",\"deliveryQuantity\":\"2\"}]"));
		// Results are handed back from the innermost screen outwards. The goods screen then
		// finishes with result code 9, and reopening 7102 shows its new status.
		back(why, confirm);
		back(part, why);
		back(goods, part);
		assertTrue(goods.isFinishing());
		assertEquals(9, shadowOf(goods).getResultCode());
		assertEquals("部分签收", text(goods("7102"), R.id.tv_stationstatus));
	}

	@Test
	public void theSummedQuantitiesPickTheNextScreenAndARefusalNeedsAReason() {
		setUp();
		logIn();
		HomeActivity goods = goods("7103");
		click(goods, R.id.btn_all_confirmcast);
		HomeActivity part = follow(goods);
		// With no reduction the sum equals the total, so the part screen leads straight to the
		// confirm-sign screen.
		click(part, R.id.btn_part_receiving);
		HomeActivity all = follow(part);
		assertEquals("确认签收", text(all, R.id.btn_confirmcast));
		// Going back from there returns result code 10 and leaves the part screen open.
		click(all, R.id.btn_return_inspect);
		back(part, all);
		assertEquals(10, shadowOf(all).getResultCode());
		assertFalse(part.isFinishing());
		// Two taps bring the sum to 4, so fragment 342 is started with signstatus 200 and that
		// sum. The intent is only read and not followed.
		reduce(part, 0, 2);
		click(part, R.id.btn_part_receiving);
		Intent some = shadowOf(part).getNextStartedActivity();
		assertEquals(342, some.getIntExtra("fragment_code", 0));
		assertEquals("200", some.getBundleExtra("onestationorderskuinfc_intent").getString("signstatus"));
		assertEquals(4, some.getBundleExtra("onestationorderskuinfc_intent").getInt("bundle_key_villiage_ps_detail_skunum"));
		// Four more taps bring the sum to 0, which opens the refuse-all screen instead.
		reduce(part, 0, 4);
		click(part, R.id.btn_part_receiving);
		HomeActivity refuse = follow(part);
		assertEquals("全部拒收", text(refuse, R.id.tv_status));
		// Confirming is refused first with no reason, then, with reason 3, with no typed remark.
		// Each refusal toasts synchronously. The refusal is recorded as signStatus 300,
		// unusualStatus 900 with the typed remark.
		click(refuse, R.id.btn_confirmcast);
		assertEquals("请选择具体原因", ShadowToast.getTextOfLatestToast());
		reason(refuse, 3);
		click(refuse, R.id.btn_confirmcast);
		assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
		type(refuse, R.id.et_input, "店已关门");
		click(refuse, R.id.btn_confirmcast);
		HomeActivity confirm = follow(refuse);
		assertEquals("确认拒收", text(confirm, R.id.btn_confirmcast));
		click(confirm, R.id.btn_confirmcast);
		idleUntil(confirm::isFinishing);
		assertTrue(stub("/stub/state?what=signs").contains("\"stationDoId\":\"7103\",\"signStatus\":\"300\",\"signChannel\":\"3\",\"unusualStatus\":\"900\",\"unusualRemark\":\"店已关门\""));
	}

	@Test
	public void aStationReportReachesTheStubWithItsRemark() {
		setUp();
		logIn();
		HomeActivity goods = goods("7102");
		click(goods, R.id.tv_comfirm_question);
		HomeActivity report = follow(goods);
		// The report types load asynchronously. Item 1 is recorded as unusualStatus 101 together
		// with its type name and the typed detail.
		ListView types = report.findViewById(R.id.lv_waybill);
		idleUntil(() -> types.getAdapter() != null);
		shadowOf(types).performItemClick(1);
		type(report, R.id.et_detail, "少了两箱");
		click(report, R.id.btn_submit);
		idleUntil(report::isFinishing);
		assertTrue(stub("/stub/state?what=abnormal").contains("\"kind\":\"station\",\"id\":\"7102\",\"unusualStatus\":\"101\",\"name\":\"数量不对\",\"unusualRemark\":\"少了两箱\""));
	}

	@Test
	public void aRouteReportOfTypeOtherNeedsARemark() {
		setUp();
		logIn();
		// The pickup screen (324) takes a route id, status and route name in its own bundle. The
		// question link is shown only after its data arrives, so the test waits for it.
		Bundle b = new Bundle();
		b.putSerializable("comfirmgoods_data", "5001");
		b.putSerializable("comfirmgoods_data_status", "200");
		b.putSerializable("route_order_name", "张江线");
		HomeActivity pickup = open(324, new Intent().putExtra("comfirmgoods_intent", b));
		idleUntil(() -> pickup.findViewById(R.id.tv_comfirm_question).isShown());
		click(pickup, R.id.tv_comfirm_question);
		HomeActivity report = follow(pickup);
		ListView types = report.findViewById(R.id.lv_waybill);
		idleUntil(() -> types.getAdapter() != null);
		// Item 4 is recorded as unusualStatus 104. Its type needs a typed detail, so the first
		// submit only toasts.
		shadowOf(types).performItemClick(4);
		click(report, R.id.btn_submit);
		assertEquals("请填写具体说明", ShadowToast.getTextOfLatestToast());
		type(report, R.id.et_detail, "车坏在半路");
		click(report, R.id.btn_submit);
		idleUntil(report::isFinishing);
		assertTrue(stub("/stub/state?what=abnormal").contains("\"kind\":\"route\",\"id\":\"5001\",\"unusualStatus\":\"104\",\"name\":\"其他\",\"unusualRemark\":\"车坏在半路\""));
	}

	@Test
	public void theStationsCodesAreDrawnWithZxing() throws Exception {
		setUp();
		logIn();
		HomeActivity goods = goods("7102");
		// The QR screen saves exactly one qr_*.jpg in the app's files directory and shows a second
		// code. The saved file decodes to the station's code, and the create_qr_tx image decodes
		// to that code with a prefix.
		click(goods, R.id.tv_showpost);
		HomeActivity qr = follow(goods);
		ImageView iv = qr.findViewById(R.id.create_qr_iv);
		idleUntil(() -> iv.getDrawable() != null);
		assertEquals("SD202505017102", text(qr, R.id.create_qr_num));
		File[] files = qr.getFilesDir().listFiles((d, n) -> n.startsWith("qr_") && n.endsWith(".jpg"));
		assertEquals(1, files.length);
		assertEquals("SD202505017102", decode(BitmapFactory.decodeFile(files[0].getPath())));
		assertEquals("ypsSD202505017102", decode(((android.graphics.drawable.BitmapDrawable) ((ImageView) qr.findViewById(R.id.create_qr_tx)).getDrawable()).getBitmap()));
	}

	static String decode(Bitmap b) throws Exception {
		// Copies the pixels row by row (stride = width) into one int array. It wraps them as a
		// luminance source, binarizes with HybridBinarizer, and lets MultiFormatReader find any
		// barcode format it supports. decode throws if none is found.
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
	}

	@Test
	public void theWaybillDetailOpensFromThePickupHeader() {
		setUp();
		logIn();
		Bundle b = new Bundle();
		b.putSerializable("comfirmgoods_data", "5001");
		HomeActivity pickup = open(324, new Intent().putExtra("comfirmgoods_intent", b));
		// The header's right custom layout opens the waybill detail. Its title and two rows come
		// from the stub, and row 1 names a supermarket.
		pickup.getHeader().header_right_custom_layout.performClick();
		HomeActivity detail = follow(pickup);
		assertEquals("2015年5月", detail.getHeader().getTitleview().getText().toString());
		ListView lv = detail.findViewById(R.id.lv_waybill_detail);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("上海市全家超市", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_supermarket)).getText().toString());
	}
}
