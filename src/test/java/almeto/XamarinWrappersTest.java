package almeto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dynatrace.android.agent.data.Session;
import com.ts.sdk.R;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdk.util.PromiseFuture_FutureListener;

import mono.android.Runtime;
import mono.android.TypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XamarinWrappersTest {

	private static final String ASSEMBLY = ", Axa.Mobile.Droid.Phone";

	private static void assertActivated(Object peer, String type, String signature, Object... args) {
		TypeManager.Activation activation = TypeManager.getActivation(peer);
		assertEquals(type, activation.typeName);
		assertEquals(signature, activation.signature);
		assertArrayEquals(args, activation.arguments);
	}

	/** runs the step, which must end in the managed code: an n_* native the Mono runtime would bind */
	private static void assertReachesManagedCode(Runnable step) {
		try {
			step.run();
			fail("the managed code was not called");
		} catch (Throwable t) {
			while (!(t instanceof UnsatisfiedLinkError) && t.getCause() != null) {
				t = t.getCause();
			}
			assertTrue(t.toString(), t instanceof UnsatisfiedLinkError && t.getMessage().contains(".n_"));
		}
	}

	@Test
	public void screensOfEachKindRegisterAndActivateTheirManagedPeers() {
		// activity: only the class built activates its peer, not its wrapper base
		ActivityController<CardCreditLimitActionActivity> controller = Robolectric.buildActivity(CardCreditLimitActionActivity.class);
		assertEquals("Axa.Mobile.Droid.Phone.CardCreditLimitActionActivity" + ASSEMBLY,
				Runtime.getRegistration(CardCreditLimitActionActivity.class).managedType);
		assertEquals(CardActionActivity_1.__md_methods, Runtime.getRegistration(CardActionActivity_1.class).methods);
		assertActivated(controller.get(), "Axa.Mobile.Droid.Phone.CardCreditLimitActionActivity" + ASSEMBLY, "");
		assertActivated(new InvestRipStartView(7), "Axa.Mobile.Droid.Phone.InvestRipStartView" + ASSEMBLY, "System.Int32, mscorlib", 7);

		// fragment, made by the fragment manager's factory and added to an activity
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FragmentManager manager = host.getSupportFragmentManager();
		Fragment fragment = manager.getFragmentFactory().instantiate(host.getClassLoader(), "fensabex.g1");
		assertActivated(fragment, "g1" + ASSEMBLY, "");
		assertEquals(fensabex.g1.__md_methods, Runtime.getRegistration(fensabex.g1.class).methods);
		assertNotNull(Runtime.getRegistration(crc64db62d61d9af52c56.MvxFragment_1.class));
		assertReachesManagedCode(() -> manager.beginTransaction().add(android.R.id.content, fragment).commitNow());

		// view, as a layout inflates it
		AttributeSet attrs = Robolectric.buildAttributeSet().build();
		InvestRipStartExpandableListView view = new InvestRipStartExpandableListView(host, attrs);
		assertActivated(view, "Axa.Mobile.Droid.Phone.InvestRipStartExpandableListView" + ASSEMBLY,
				"Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", host, attrs);

		// binding of an SDK interface
		PromiseFuture_FutureListener listener = new PromiseFuture_FutureListener();
		assertEquals("Com.TS.Mobile.Sdk.Util.PromiseFuture+FutureListener, Transmit.Sdk.Droid.Binding",
				Runtime.getRegistration(PromiseFuture_FutureListener.class).managedType);
		assertActivated(listener, "Com.TS.Mobile.Sdk.Util.PromiseFuture+FutureListener, Transmit.Sdk.Droid.Binding", "");
		PromiseFuture<Object, Object> future = new PromiseFuture<>();
		future.addListener(listener);
		assertReachesManagedCode(() -> future.complete("done"));
	}

	@Test
	public void screenSetsItsContentViewAndShowsAFragmentsView() {
		LoanTypePurposeView screen = Robolectric.buildActivity(LoanTypePurposeView.class).setup().get();
		FrameLayout content = new FrameLayout(screen);
		content.setId(View.generateViewId());
		screen.setContentView(content);

		BasePinFragment_1 fragment = new BasePinFragment_1(R.layout.dialog_fingerprint_touch);
		screen.getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commitNow();
		assertSame(content, fragment.requireView().getParent());
		assertNotNull(content.findViewById(R.id.fingerprint_status));
	}

	@Test
	public void activityLifecycleReachesDynatraceBeforeTheManagedCode() {
		ActivityController<CardCreditLimitActionActivity> controller = Robolectric.buildActivity(CardCreditLimitActionActivity.class);
		int from = Session.currentSession().getEvents().size();
		assertReachesManagedCode(controller::create);
		List<Session.Event> events = Session.currentSession().getEvents();
		assertEquals("[LIFECYCLE CardCreditLimitActionActivity: onCreate]", events.subList(from, events.size()).toString());
	}
}
