package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.area.repository.api.AreaRepository;
import app.home.locate.NewUserLocatePresenter;

import com.galdetix.epermission.PermissionActivity;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.homepage.model.AreaModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Device steps of the city and location tests: the network, a position with its place name, the
 * system's answer to the app's location permission request, and waiting for the app's work.
 */
public final class CitySteps {

    private CitySteps() {
    }

    /** The install-time permission the manifest asks for to see the network. */
    public static void online() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /**
     * The device's GPS has a fix here, and the geocoder names the place (parts may be null).
     * Needs @Config(shadows = CitySteps.Places.class).
     */
    public static void at(double lat, double lng, String province, String city, String district) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        Places.places.clear();
        Places.places.add(address);
    }

    /**
     * The user answers the system's location prompt that the app's permission page shows.
     */
    public static void answerLocationPrompt(boolean allow) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(PermissionActivity.class, started(PermissionActivity.class)).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(app).denyPermissions(request.requestedPermissions);
            java.util.Arrays.fill(results, -1);
        }
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * The intent that opened a page of this class (other started intents are passed over); fails
     * when none comes within ten seconds.
     */
    public static Intent started(Class<? extends Activity> page) throws InterruptedException {
        Intent[] found = new Intent[1];
        boolean seen = await(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && page.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        if (!seen) {
            throw new AssertionError("no " + page.getSimpleName() + " opened");
        }
        return found[0];
    }

    /** Polls, main looper included, until the condition holds, for at most ten seconds. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    /**
     * A user who agreed to the privacy policy and added these cities (ids of the city database's
     * city rows) opens home on the first of them.
     */
    public static Activity home(String... cities) throws InterruptedException {
        online();
        HomeSteps.agreed();
        for (String city : cities) {
            AreaModel.getInstance().addArea(RuntimeEnvironment.getApplication(),
                    new DBMenuArea(AreaRepository.getInstance().getChinaCounty(city, 2)));
        }
        NewUserLocatePresenter.openMainWithArea(Robolectric.buildActivity(Activity.class).setup().get(), cities[0]);
        Activity home = Robolectric.buildActivity(NewMainActivity.class, started(NewMainActivity.class)).setup().get();
        if (!await(() -> home.findViewById(R.id.iv_main_frag_add) != null)) {
            throw new AssertionError("home shows no city page");
        }
        return home;
    }

    /**
     * Home as home() opens it, then its city drawer, once the page has settled (home closes the
     * drawer 800 ms after a city was chosen).
     */
    public static Activity homeWithDrawer(String... cities) throws InterruptedException {
        Activity home = home(cities);
        HomeSteps.frames(home);
        home.findViewById(R.id.iv_main_frag_add).performClick();
        HomeSteps.frames(home);
        return home;
    }

    /** The shown view whose text is this, or null. */
    public static View text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Android's geocoder naming the place set by at(): the map SDK stand-in makes a new Geocoder
     * per lookup, which Robolectric's per-instance ShadowGeocoder cannot reach.
     */
    @Implements(Geocoder.class)
    public static class Places {
        static final List<Address> places = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return new ArrayList<>(places);
        }
    }
}
