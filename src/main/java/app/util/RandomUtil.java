package app.util;

import java.security.SecureRandom;

public class RandomUtil {


    /**
     * 生成[0, border)内的随机数，且不等于currentPostion
     *
     * @param border         随机数上界(不含)
     * @param currentPostion 需要排除的值
     * @return 随机数
     */
    public static int nextIntExcluding(int border, int currentPostion) {
        // border must be positive or nextInt throws. When border exceeds 1 the method redraws until the result differs
        // from currentPostion; for border 2 this takes two draws on average.
        int nextPostion = new SecureRandom().nextInt(border);
        if (nextPostion == currentPostion && border > 1) {
            nextPostion = nextIntExcluding(border, currentPostion);
        }
        return nextPostion;
    }
}
