/*
 * Singleton with no state or behavior, reached only through its holder.
 */
package ad.feedback.log;

public class FeedbackManager2 {
    public static class InstanceHolder {
        private static final FeedbackManager2 sInstance = new FeedbackManager2();

        public static FeedbackManager2 getInstance() {
            return sInstance;
        }
    }

    private FeedbackManager2() {}
}
