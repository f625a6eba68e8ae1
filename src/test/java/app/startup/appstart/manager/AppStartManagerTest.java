package app.startup.appstart.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.startup.task.StartupTask;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartManagerTest {

    static final List<String> ran = new CopyOnWriteArrayList<>();

    public static class MainTask extends StartupTask {
        @Override
        public boolean needRun() {
            return true;
        }

        @Override
        public void execute() {
            ran.add("main on " + Thread.currentThread().getName());
        }
    }

    public static class BackgroundTask extends StartupTask {
        @Override
        public boolean needRun() {
            return false;
        }

        @Override
        public boolean needWait() {
            return true;
        }

        @Override
        public List<Class<? extends StartupTask>> getDependsTaskList() {
            return Collections.singletonList(MainTask.class);
        }

        @Override
        public void execute() {
            ran.add("background");
        }
    }

    @Test
    public void startRunsMainTasksInlineAndAwaitWaitsForTheirDependents() {
        Application app = RuntimeEnvironment.getApplication();
        String mainThread = Thread.currentThread().getName();

        // Added out of order: the sort puts the dependency first.
        AppStartManager.getInstance().setContext(app)
                .addTask(new BackgroundTask())
                .addTask(new MainTask())
                .start()
                .await();

        assertEquals(List.of("main on " + mainThread, "background"), ran);
    }
}
