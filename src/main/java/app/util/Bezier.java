package app.util;

import android.graphics.PointF;

/**
 * 贝塞尔曲线工具
 */
public class Bezier {

    /**
     * 计算二阶贝塞尔曲线上的点
     *
     * @param t  此参数是关键因子, 在 View 线性动画中, 一般 t 是 0 到 1
     * @param p0 起点坐标
     * @param p1 控制点坐标
     * @param p2 终点坐标
     *
     * @return 返回当前 t 所对应的点
     */
    public static PointF quadraticPoint(float t, PointF p0, PointF p1, PointF p2) {
        final PointF out = new PointF();

        // Any null point returns (0, 0) instead of throwing.
        if (p0 == null || p1 == null || p2 == null) {
            return out;
        }

        float oneTime = 1 - t;
         // Weights (1-t)², 2t(1-t) and t² always sum to 1; at t=0.5 they are 0.25, 0.5 and 0.25. t
         // is not clamped, so values outside 0 to 1 extrapolate past the end points.
         out.x = p0.x * oneTime * oneTime + 2 * p1.x * t * oneTime + p2.x * t * t;
         out.y = p0.y * oneTime * oneTime + 2 * p1.y * t * oneTime + p2.y * t * t;

         return out;
    }


    /**
     * 计算三阶贝塞尔曲线上的点
     *
     * @param t  此参数是关键因子, 在 View 线性动画中, 一般 t 是 0 到 1
     * @param p0 起点坐标
     * @param p1 控制点坐标
     * @param p2 控制点坐标
     * @param p3 终点坐标
     *
     * @return 返回当前 t 所对应的点
     */
     public static PointF cubicPoint(float t, PointF p0, PointF p1, PointF p2, PointF p3){
         final PointF out = new PointF();

         if (p0 == null || p1 == null || p2 == null || p3 == null) {
             return out;
         }

         final float oneTime = 1 - t;

         // At t=0.5 the cubic weights are 0.125, 0.375, 0.375 and 0.125.
         out.x = p0.x * oneTime * oneTime * oneTime + 3 * p1.x * t * oneTime * oneTime + 3 * p2.x * t * t * oneTime + p3.x * t * t * t;
         out.y = p0.y * oneTime * oneTime * oneTime + 3 * p1.y * t * oneTime * oneTime + 3 * p2.y * t * t * oneTime + p3.y * t * t * t;

         return out;
     }

}
