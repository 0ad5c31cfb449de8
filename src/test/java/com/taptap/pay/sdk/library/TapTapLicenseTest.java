/*
 * Exercises TapTapLicense.check under Robolectric, with installed apps, a bindable license service
 * and the resulting dialogs all set up through shadows. setUp clears the static cnIabService and
 * globalIabService fields so no service held from an earlier test is reused. It also registers a
 * service object that bindService connects to for PACKAGE_CN's License component. install makes a
 * package look launchable with a label and icon, and settle runs the main looper until UIHelper's
 * executor goes quiet. assertRefused checks the open-app and no-licence outcome by position in the
 * list of all dialogs shown during the test.
 */
package com.taptap.pay.sdk.library;

import static com.taptap.pay.sdk.library.BaseIabService.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taptap.pay.sdk.library.exceptions.TapTapBaseException;
import com.taptap.store.LicenseServiceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TapTapLicenseTest {
	private Activity act;

	@Before
	public void setUp() throws Exception {
		// Setting the static field with a null target clears it; without this, a service from the
		// previous test would stay cached.
		for (String name : new String[] {"cnIabService", "globalIabService"}) {
			Field f = TapTapLicense.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		act = Robolectric.buildActivity(Activity.class).setup().get();
		// Binding to this component connects to the given service object, whose license check
		// refuses in these tests.
		shadowOf(act.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(PACKAGE_CN, "License"), new LicenseServiceStandIn());
	}

	@Test
	public void noAppOffersTheDownload() {
		TapTapLicense.check(act);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(act.getString(R.string.taptap_alert_download_taptap), text(d, R.id.dialog_install_message));
		d.findViewById(R.id.dialog_install_button).performClick();
		Intent i = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://www.taptap.com/mobile", i.getDataString());
	}

	@Test
	public void oneAppRefusesOpensTheAppAndChecksAgain() throws Exception {
		install(PACKAGE_CN);
		TapTapLicense.check(act);
		settle();
		assertRefused(PACKAGE_CN, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_install_button).performClick();
		settle();
		assertRefused(PACKAGE_CN, 2);
	}

	@Test
	public void bothAppsRefuseAndTheChooserLeadsToTheChosenCheck() throws Exception {
		Drawable cnIcon = install(PACKAGE_CN), globalIcon = install(PACKAGE_GLOBAL);
		TapTapLicense.check(act);
		settle();
		assertNull(shadowOf(act).getNextStartedActivity());
		Dialog d = ShadowDialog.getLatestDialog();
		assertSame(cnIcon, ((ImageView) d.findViewById(R.id.dialog_choose_cn_iv)).getDrawable());
		assertSame(globalIcon, ((ImageView) d.findViewById(R.id.dialog_choose_global_iv)).getDrawable());
		assertEquals(PACKAGE_CN + " app", text(d, R.id.dialog_choose_cn_tv));
		assertEquals(PACKAGE_GLOBAL + " app", text(d, R.id.dialog_choose_global_tv));
		d.findViewById(R.id.dialog_open_global_button).performClick();
		settle();
		assertRefused(PACKAGE_GLOBAL, 1);
	}

	@Test
	public void checkLicenseFailsUnboundAndRefused() throws Exception {
		install(PACKAGE_CN);
		install(PACKAGE_GLOBAL);
		ShadowApplication app = shadowOf(act.getApplication());
		app.setBindServiceCallsOnServiceConnectedDirectly(true);
		IabService bound = new CNIabService(act);
		assertTrue(bound.connect());
		assertFalse(bound.checkLicense());
		assertFalse(TapTapLicense.getInstance().checkLicense(act, bound, true));
		app.declareActionUnbindable(ACTION_LICENSE_SERVICE);
		IabService unbound = new GlobalIabService(act);
		try {
			unbound.connect();
			fail();
		} catch (TapTapBaseException expected) {
		}
		assertFalse(TapTapLicense.getInstance().checkLicense(act, unbound, true));
		assertFalse(Settings.getLicensed(act));
	}

	/** The app opened, then from dialog number from: the checking dialog, closed, and the no-licence one. */
	private void assertRefused(String pkg, int from) {
		// The exact count, from + 2, proves no other dialog appeared. For example, from 2 needs
		// four dialogs, with the checking one at 2 and the no-licence one at 3. The checking
		// dialog must have shown its loading container and then closed.
		assertEquals(pkg, shadowOf(act).getNextStartedActivity().getComponent().getPackageName());
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		assertEquals(from + 2, shown.size());
		Dialog checking = shown.get(from), no = shown.get(from + 1);
		assertEquals(View.VISIBLE, checking.findViewById(R.id.dialog_loading_container).getVisibility());
		assertFalse(checking.isShowing());
		assertTrue(no.isShowing());
		assertEquals(act.getString(R.string.taptap_alert_license_no), text(no, R.id.dialog_install_message));
	}

	private Drawable install(String pkg) throws Exception {
		// The package, a main activity and a MAIN/LAUNCHER filter are all registered so that
		// launcher queries find the package. Its label becomes the package name followed by "
		// app".
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		p.applicationInfo.nonLocalizedLabel = pkg + " app";
		shadowOf(act.getPackageManager()).installPackage(p);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(act.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(act.getPackageManager()).addIntentFilterForActivity(main, f);
		// The icon is returned so tests can assert that this very object reaches the chooser's
		// ImageView.
		Drawable icon = new ColorDrawable(pkg.length());
		shadowOf(act.getPackageManager()).setApplicationIcon(pkg, icon);
		return icon;
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** Waits for UIHelper's workers, running what they post to the main looper meanwhile. */
	private static void settle() throws InterruptedException {
		// Ends after three rounds in a row with no active executor task and an idle looper, or
		// after 500 rounds (about 5 s), without failing either way. Any busy round resets the
		// count, since a worker may post more work just after the looper went idle.
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
			main.idle();
			Thread.sleep(10);
			quiet = UIHelper.executor.getActiveCount() == 0 && main.isIdle() ? quiet + 1 : 0;
		}
	}
}
