package com.zalrevio.data.remote.model.weather.compat;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 空气质量页的生活建议项（口罩、运动、外出、开窗），建议文字由客户端按 AQI 给出
 */
public class LifeGuide extends DTOBaseModel {
    private String title;
}
