package com.ts.mobile.sdk.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ts.common.internal.ui.utils.image.challenge.ImageSamplingJpegChallenge;
import com.ts.common.internal.ui.utils.qr.ImageSamplingQrCodeChallenge;
import com.ts.mobile.sdk.CameraInputResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

/**
 * The camera input views with ImageSamplerView, its challenges and constraints, on Robolectric's camera.
 * Play services' face and barcode detectors don't run here (they never detect), so a sample is collected through
 * the jpeg challenge, and the detector constraints give their hints.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraInputViewTest.ShadowDeviceCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraInputViewTest {

    /**
     * Robolectric's camera, with the horizontal view angle that a device's camera parameters report (without it
     * ImageSamplerView.startSampling fails), and the camera last opened, to feed it preview frames.
     */
    @Implements(Camera.class)
    public static class ShadowDeviceCamera extends ShadowCamera {
        static Camera lastOpened;

        @Implementation
        protected static Camera open(int cameraId) {
            lastOpened = ShadowCamera.open(cameraId);
            return lastOpened;
        }

        @Implementation
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            parameters.set("horizontal-view-angle", "60.0");
            return parameters;
        }
    }

    private final List<Object> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSamplingJpegChallenge.registerChallenge();
        ImageSamplingQrCodeChallenge.registerChallenge();
    }

    @After
    public void stopBeaconDetector() throws Exception {
        // the QR view keeps its beacon detector in a static field, with no way to end it
        Field field = QrCameraInputView.class.getDeclaredField("bleQrDetector");
        field.setAccessible(true);
        if (field.get(null) != null) {
            ((BleQrBeaconDetector) field.get(null)).stop();
            field.set(null, null);
        }
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    private <V extends BaseCameraInputView> V show(V view, String challenge) throws Exception {
        events.clear();
        view.setListener(new BaseCameraInputView.Listener() {
            public void onResponseCollected(CameraInputResponse response) { events.add(response.getAcquisitionResponse()); }
            public void onResponseCollectionError(Throwable t) { events.add(t.getMessage()); }
            public void onHintsChanged(List<String> hints) { events.add(hints); }
        });
        activity.setContentView(view, new ViewGroup.LayoutParams(320, 400));
        ShadowLooper.idleMainLooper();
        view.setAcquisitionChallenges(Collections.singletonList(new JSONObject(challenge)));
        view.startSampling();
        view.setShowIndicators(true);
        view.setAcquisitionEnabled(true);
        view.setLiveRect(new Rect(40, 40, 280, 360));
        return view;
    }

    /** A preview frame (NV21, no colour) whose left half has the given brightness and right half is black. */
    private static void feedFrame(int luma) {
        Camera.Size size = ShadowDeviceCamera.lastOpened.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            Arrays.fill(frame, y * size.width, y * size.width + size.width / 2, (byte) luma);
        }
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        shadowOf(ShadowDeviceCamera.lastOpened).invokePreviewCallback(frame);
    }

    private static void idle(int millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static void assertGray(int level, int pixel) {
        assertEquals(level, Color.red(pixel), 8);
        assertEquals(level, Color.green(pixel), 8);
        assertEquals(level, Color.blue(pixel), 8);
    }

    @Test
    public void faceViewCollectsTheLiveRectAsJpegAfterTheDetectionTimeout() throws Exception {
        show(new FaceCameraInputView(activity),
                "{\"type\":\"jpeg\",\"size\":{\"width\":300,\"height\":400,\"scale_to\":120}}");
        assertEquals(1, ShadowCamera.getLastOpenedCameraId()); // the front camera
        feedFrame(200);
        idle(400);
        assertTrue(events.isEmpty()); // no constraint, no hint; the 0.5 s timeout still runs
        idle(200);

        assertEquals(1, events.size());
        JSONObject response = (JSONObject) events.get(0);
        assertEquals("jpeg", response.getString("sample_type"));
        byte[] jpeg = Base64.decode(response.getString("sample"), Base64.DEFAULT);
        Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // the live rect (3:4) scaled to 120 across, turned upright: the frame's left half is at the bottom
        assertEquals(120, image.getWidth());
        assertEquals(160, image.getHeight());
        assertGray(0, image.getPixel(60, 20));
        assertGray(200, image.getPixel(60, 140));
        assertTrue(shadowOf(ShadowDeviceCamera.lastOpened).isReleased());
    }

    @Test
    public void faceViewReportsWhatItCannotSample() throws Exception {
        // a jpeg challenge without its size
        show(new FaceCameraInputView(activity), "{\"type\":\"jpeg\",\"acquisition_constraints\":[]}");
        idle(10);
        assertEquals(Arrays.asList("No supported acquisition challenge"), events);

        // Play services' face detector is not operational here: the view says so, and finds no face
        show(new FaceCameraInputView(activity),
                "{\"type\":\"jpeg\",\"size\":{\"width\":300,\"height\":400},\"acquisition_constraints\":[{\"type\":\"face.exists\"}]}");
        feedFrame(200);
        idle(1000);
        assertEquals(Arrays.asList("Face detection not ready. Please try again shortly.",
                Arrays.asList("No face detected")), events);

        // a device without a camera
        ShadowCamera.clearCameraInfo();
        show(new FaceCameraInputView(activity), "{\"type\":\"jpeg\",\"size\":{\"width\":300,\"height\":400}}");
        idle(10);
        assertEquals(Arrays.asList("No cameras avaialble for capturing."), events);
    }

    @Test
    public void qrViewHintsNoQrCodeAndOffersTheWhitelistedBeacons() throws Exception {
        final List<JSONObject> whitelistUpdates = new ArrayList<>();
        final JSONObject whitelist = new JSONObject().put("b1", 1000L);
        BluetoothAdapter adapter = BleQrBeaconDetectorTest.enableBluetooth();
        QrCameraInputView.initializeBleQrBeaconSupportWithDefaultWhitelistSource(activity,
                new QrCameraInputViewBleBeaconWhitelistSource() {
                    public JSONObject readCameraInputViewWhiteList(QrCameraInputView view) { return whitelist; }
                    public void updateWhiteList(BaseCameraInputView view, JSONObject list) { whitelistUpdates.add(list); }
                });
        QrCameraInputView view = show(new QrCameraInputView(activity),
                "{\"type\":\"qrcode\",\"acquisition_constraints\":[{\"type\":\"qrcode.exists\"}]}");
        assertEquals(0, ShadowCamera.getLastOpenedCameraId()); // the back camera
        feedFrame(200);
        idle(1000);
        assertEquals(Arrays.asList(Arrays.asList("No QR code detected")), events);

        BleQrBeaconDetectorTest.scanDevice(adapter, "00:11:22:33:44:01", BleQrBeaconDetectorTest.BEACON_SERVICE,
                BleQrBeaconDetectorTest.beacon("Door 1", "b1", "QR-1"));
        BleQrBeaconDetectorTest.scanDevice(adapter, "00:11:22:33:44:02", BleQrBeaconDetectorTest.BEACON_SERVICE,
                BleQrBeaconDetectorTest.beacon("Door 2", "b2", "QR-2"));
        ArrayList<View> buttons = new ArrayList<>();
        view.findViewsWithText(buttons, "Door", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, buttons.size()); // Door 2 is not on the whitelist
        assertEquals("Door 1", ((Button) buttons.get(0)).getText().toString());

        // the beacon's button answers with its QR code, and its scan time goes on the whitelist
        buttons.get(0).performClick();
        idle(10);
        assertEquals("QR-1", new String(Base64.decode(
                ((JSONObject) events.get(events.size() - 1)).getString(QrCameraInputView.KEY_QR_RAW_RESULT), 0)));
        assertEquals(1, whitelistUpdates.size());
        assertTrue(whitelist.getLong("b1") > 1000L);
        assertTrue(shadowOf(ShadowDeviceCamera.lastOpened).isReleased());
    }
}
