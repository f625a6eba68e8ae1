package app.clock.dao.impl;

import static org.junit.Assert.assertEquals;

import com.melvinex.repository.db.model.DBUserClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import user.area.store.LocationAreaRepository;

/** The alarm clocks of the user database, through the app's store. */
@RunWith(RobolectricTestRunner.class)
public class UserClockDaoImplTest {

    private final LocationAreaRepository store = LocationAreaRepository.getInstance();

    @Before
    public void noClocks() {
        store.clearUserClock();
    }

    private int add(int hour, int minute, String afterIds) {
        DBUserClock clock = new DBUserClock();
        clock.setHour(hour);
        clock.setMinute(minute);
        clock.setAfterIds(afterIds);
        clock.setIsOpen("yes");
        return (int) store.addClock(clock);
    }

    @Test
    public void clocksAreListedByTimeOfDayAndCountedWhenOpen() {
        int late = add(22, 0, "");
        int early = add(7, 30, "");
        add(7, 5, "");

        List<Integer> hours = new ArrayList<>();
        for (DBUserClock clock : store.getAllAlarmClock()) {
            hours.add(clock.getHour() * 100 + clock.getMinute());
        }
        assertEquals(List.of(705, 730, 2200), hours);

        store.closeClock(late);
        assertEquals(2, store.getAllOpenClockCount());
        assertEquals(2, store.deleteClock(early));
        assertEquals(1, store.getAllOpenClockCount());
    }

    @Test
    public void todaysRingIsRecordedOncePerDay() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        String todayDigit = today == 0 ? "7" : String.valueOf(today);
        DBUserClock rang = store.getClockById(add(8, 0, "x"));

        store.updateAfterClock(rang, todayDigit);
        assertEquals("x" + todayDigit, store.getClockById(rang.getId()).getAfterIds());
        store.updateAfterClock(store.getClockById(rang.getId()), todayDigit);
        assertEquals("x" + todayDigit, store.getClockById(rang.getId()).getAfterIds());

        store.clearAfterIds(rang);
        assertEquals("", store.getClockById(rang.getId()).getAfterIds());
    }
}
