/*
 * Converts Gregorian dates to Chinese lunar dates and back, and turns dates into sexagenary cycle
 * indices and Chinese labels for year, month, day and hour. Lunar arithmetic counts whole days
 * from 1900-01-31 and walks the LunarDataTable.getYearData() entries one lunar year at a time,
 * reading month lengths and the leap month from their bits. Every table read passes through
 * clampLunarYear, so years outside 1900 to 2099 use the nearest end year. solarToLunar produces a
 * four-element array of lunar year, month, day and leap flag, and the formatting methods take that
 * array as input. The month index depends on solar-term days, which are read from the
 * LunarDataTable cache when it holds 24 values for the year and are otherwise estimated from a
 * mean tropical year.
 */
package app.config.lunar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 公历/农历转换与四柱纪年工具类
 */
public class LunarCalendar {

  //--------------------------------------------------------
  // 静态数据
  //-------------------------------------------------------

  /**
   * 回归年毫秒数
   */
  private static final double TROPICAL_YEAR_MILLIS = 31556925974.7;

  /**
   * 各节气相对于小寒的累积分钟偏移
   */
  private static final int[] SOLAR_TERM_OFFSETS = {
    0,
    21208,
    42467,
    63836,
    85337,
    107014,
    128867,
    150921,
    173149,
    195551,
    218072,
    240693,
    263343,
    285989,
    308563,
    331033,
    353350,
    375494,
    397447,
    419210,
    440795,
    462224,
    483532,
    504758
  };

  /**
   * 农历中文数字
   */
  private static final String[] LUNAR_DAY_NAMES = {
    "日", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"
  };

  /**
   * 农历日期十位前缀（初、十、廿、卅）
   */
  private static final String[] LUNAR_MONTH_PREFIXES = {
    "初", "十", "廿", "卅", "□"
  };

  /**
   * 农历月份名称
   */
  private static final String[] LUNAR_MONTH_NAMES = {
    "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"
  };

  /**
   * 公历每个月的天数
   */
  private static final int[] MONTH_DAYS = {
    31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
  };

  /**
   * 中文天干
   */
  private static final String[] HEAVENLY_STEMS = {
    "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"
  };

  /**
   * 中文地支
   */
  private static final String[] EARTHLY_BRANCHES = {
    "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"
  };

  /**
   * 十二生肖（按地支顺序）
   */
  private static final String[] ZODIAC_ANIMALS = {
    "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"
  };

  //---------------------------------------------------------
  // 公历农历互转相关方法
  //---------------------------------------------------------

  /**
   * 根据农历年份获取生肖
   */
  public static String getZodiacAnimal(int year) {

    // The index is (year - 4) % 12, with years under 4 treated as 4. For example, 2024 gives 4,
    // which selects 龙 in ZODIAC_ANIMALS.
    return ZODIAC_ANIMALS[getYearBranchIndex(year)];
  }

  /**
   * 公历日期转农历日期。
   *
   * @param year  公历年（Date日期使用的年份）
   * @param month 公历月（0-11）
   * @param day   公历日
   * @return 包含农历年、月、日、闰月标志的数组 [year, month, day, isLeap]
   */
  public static int[] solarToLunar(int year, int month, int day) {
    int[] rtn = {
      0, 0, 0, 0
    };
    long millis = toUtcMillisDate(year, month, day);

    int year0 = 1900; //第一个农历年（对应农历一月一日的公历日期）
    // This is the rounded day count between two UTC midnights. When the given date is 1900-01-31
    // itself, the count is 0, both loops are skipped, and the result is lunar 1900, month 1, day
    // 1.
    int totalDays = (int) Math.round((millis - toUtcMillisDate(1900, 0, 31)) / (24 * 60 * 60 * 1000d));

    int totalYearDays = 0;
    int lunarMonth = 0; //闰月月份
    boolean lunarLeapMonth = false;
    int daysInLunarMonth = 0; //当前农历月天数

    //计算农历年份

    for (int yearIndex = 1900; yearIndex < 2100 && totalDays > 0; yearIndex++) {
      // Whole lunar years are subtracted until the count reaches zero or below, and year0 advances
      // once per subtraction. An exact zero means the date is the first day of year0.
      totalYearDays = getLunarYearDays(yearIndex);
      totalDays -= totalYearDays;
      year0++;
    }
    // A negative remainder means the date lies inside the last year subtracted. For example, 400
    // days with year lengths 384 and 354 leaves 16 and then -338; adding 354 back gives offset 16,
    // and year0 returns to the second year.
    if (totalDays < 0) {
      totalDays += totalYearDays;
      year0--;
    }

    rtn[0] = year0;

    //计算农历月份

    //当年是否存在闰月
    lunarMonth = getLeapMonth(rtn[0]);

    int i = 1; //对应的月份
    // Month lengths are subtracted the same way, which leaves i one past the last month
    // subtracted.
    for (i = 1; i < 13 && totalDays > 0; i++) {
      //闰月
      if (lunarMonth > 0 && i == (lunarMonth + 1) && !lunarLeapMonth) {
        // A leap month follows its regular month, so on first reaching leapMonth + 1 the counter
        // steps back and the leap length is used under the same number. With leap month 4, the
        // passes run 1, 2, 3, 4, leap 4, 5.
        --i;
        lunarLeapMonth = true;
        daysInLunarMonth = getLeapMonthDays(rtn[0]);
      }
      else {
        daysInLunarMonth = getLunarMonthDays(rtn[0], i);
      }

      //解除闰月
      if (lunarLeapMonth && (i == (lunarMonth + 1))) {
        // This fires only on the pass after the leap month, so the flag stays set just while the
        // leap month is the last one subtracted.
        lunarLeapMonth = false;
      }

      totalDays -= daysInLunarMonth;
    }
    //当前日为闰月
    if (totalDays == 0 && lunarMonth > 0 && i == lunarMonth + 1) {
      // An exact zero at leapMonth + 1 has two cases. If the leap month was just subtracted, the
      // date is day 1 of month leapMonth + 1 without the flag. Otherwise the regular month was
      // just subtracted, and the date is day 1 of the leap month.
      if (lunarLeapMonth) {
        lunarLeapMonth = false;
      }
      else {
        lunarLeapMonth = true;
        --i;
      }
    }
    // A negative remainder falls inside the last month subtracted, so its length is added back and
    // i returns to that month. The leap flag is still set if that month was the leap month.
    if (totalDays < 0) {
      totalDays += daysInLunarMonth;
      --i;
    }

    rtn[1] = i;
    // The remainder is a zero-based offset within the month, hence the + 1.
    rtn[2] = totalDays + 1;
    rtn[3] = lunarLeapMonth?1:0;

    return rtn;
  }

  /**
   * 获取农历月日字符串
   */
  public static String getLunarDate(int year, int month, int day) {
    // For example, leap flag 1, month 4 and day 15 give 闰四月十五.
    return formatLunarDate(solarToLunar(year, month, day));
  }

  /**
   * 获取公历日期对应的农历日显示，初一时显示月份（含闰月）
   */
  public static String getLunarDateString(Calendar cal) {
    int year, month, day;
    if (cal == null) {
      return "";
    }
    year = cal.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, which is the form solarToLunar expects.
    month = cal.get(Calendar.MONTH);
    day = cal.get(Calendar.DATE);
    return getLunarLabelWithLeap(solarToLunar(year, month, day));
  }

  /**
   * 农历转公历日历
   *
   * @param lunarYear  农历年
   * @param lunarMonth 农历月（从1开始）
   * @param lunarDay   农历日
   * @param isLeap     是否闰月
   * @return 对应的公历日期
   */
  public static Calendar lunarToSolar(int lunarYear, int lunarMonth, int lunarDay, boolean isLeap) {
    int year = 1900;
    int leapMonth = 0;

    int totalDays = 0;
    int i = 1;
    // Full lunar year lengths are summed from 1900 up to lunarYear; a lunarYear of 1900 or less
    // adds nothing.
    for (i = year; i < lunarYear; i++) {
      totalDays += getLunarYearDays(i);
    }

    // This adds the regular months before lunarMonth, plus the leap month when it follows one of
    // them. With leap month 4 and target month 6, months 1 to 5 and leap 4 are counted.
    for (i = 1; i < lunarMonth; i++) {
      leapMonth = getLeapMonth(lunarYear);
      if (leapMonth == i) {
        totalDays += getLeapMonthDays(lunarYear);
      }
      totalDays += getLunarMonthDays(lunarYear, i);
    }

    if (isLeap) {
      // A leap date comes after its regular month, so that month's length is added too; after the
      // loop, i equals lunarMonth.
      totalDays += getLunarMonthDays(lunarYear, i);
    }

    // totalDays counts days after 1900-01-31, added as calendar days in the default time
    // zone.
    totalDays += lunarDay - 1;
    Calendar solarCal = Calendar.getInstance();
    solarCal.set(1900, 0, 31, 0, 0, 0);
    solarCal.set(Calendar.MILLISECOND, 0);
    solarCal.add(Calendar.DATE, totalDays);
    return solarCal;
  }

  /**
   * 农历日的中文显示
   *
   * @param day 农历日
   * @return 日的中文标识
   */
  public static String formatLunarDay(final int day) {
    String ldstr = "";

    if (day < 0) {
      return ldstr;
    }
    // Days 10, 20 and 30 get fixed labels, because the general rule would pair a prefix with
    // LUNAR_DAY_NAMES[0].
    switch (day) {
      case 10:
        ldstr = "初十";
        break;
      case 20:
        ldstr = "二十";
        break;
      case 30:
        ldstr = "三十";
        break;
      default:
        // Other days join a tens prefix to a ones digit: 1 gives 初一, 15 gives 十五 and 21 gives 廿一.
        // The % 5 keeps the prefix index inside the five-element array.
        int dayRemainder = day % 10; //日个位数
        int dayQuotient = (int) Math.floor(day / 10.0); //日的十位数
        ldstr = LUNAR_MONTH_PREFIXES[dayQuotient % 5] + LUNAR_DAY_NAMES[dayRemainder];
        break;
    }
    return ldstr;
  }

  /**
   * 返回给定公历日期对应的农历月日中文标签
   */
  public static String getLunarDisplay(Calendar cal) {
    int year, month, day;
    if (cal == null) {
      return "";
    }
    year = cal.get(Calendar.YEAR);
    month = cal.get(Calendar.MONTH);
    day = cal.get(Calendar.DATE);
    int[] lunarArray = LunarCalendar.solarToLunar(year, month, day);
    if (lunarArray == null || lunarArray.length < 4) {
      return "";
    }
    if (lunarArray[1] < 1) {
      return "";
    }
    // Both month and day are always shown; for example, leap month 4, day 1 gives 闰四月初一.
    return formatLunarMonth(lunarArray[1], lunarArray[3] == 1) + formatLunarDay(lunarArray[2]);
  }

  /**
   * 农历月的中文显示
   *
   * @param month 月
   * @param isLeapMonth 是否闰月
   */
  public static String formatLunarMonth(int month, boolean isLeapMonth) {
    if (month < 1) {
      return "";
    }
    // Values above 12 wrap around, so both 12 and 24 map to index 11 and 13 maps back to 正.
    int lmonth = (month - 1) % 12;
    String strLeap = isLeapMonth ? "闰" : "";
    String monthName = LUNAR_MONTH_NAMES[lmonth];
    return strLeap + monthName + "月";
  }

  /**
   * 将干支序号映射为中文天干
   *
   * @param index 干支序号
   * @return 对应的天干（负数按0处理）
   */
  public static String getHeavenlyStem(int index) {
    // Negative indices are treated as 0, because Java's % would otherwise yield a negative array
    // index.
    if (index < 0) {
      index = 0;
    }
    return HEAVENLY_STEMS[index % 10];
  }

  //----------------------------------------------------------------------
  // 四柱纪日相关方法
  //----------------------------------------------------------------------

  /**
   * 公历日期对应的日干支序号（自1900年1月1日起的天数加10）
   *
   * @param year  公历年
   * @param month 公历月（0-11）
   * @param day   公历日
   * @return 日干支序号
   */
  public static int getJulianDay(int year, int month, int day) {
    long millis = LunarCalendar.toUtcMillis(year, month, day, 0, 0, 0);
    // toUtcMillis returns a UTC midnight, so the division by 86400000 gives exact whole days since
    // the epoch, which two fixed offsets then shift.
    int j = (int) (((millis / 86400000) + 25567) + 10);
    return j;
  }

  /**
   * 返回公历日期所在农历年的干支序号
   *
   * @param year  公历年
   * @param month 公历月（0-11）
   * @param day   公历日
   * @return 年的干支序号
   */
  public static int getYearCycleIndex(int year, int month, int day) {
    int[] lunar = LunarCalendar.solarToLunar(year, month, day);
    if (lunar != null) {
      year = lunar[0];
    }
    // The lunar year replaces the Gregorian one. For example, lunar year 2024 gives 124 + 36 =
    // 160, which getSexagenaryName turns into 甲辰.
    int diff = year - 1900;
    return diff + 36;
  }

  /**
   * Stem and branch come from the same index taken mod 10 and mod 12, so indices 60 apart give the
   * same name.
   */
  public static String getSexagenaryName(int index) {
    if (index < 0) {
      index = 0;
    }
    return HEAVENLY_STEMS[index % 10] + EARTHLY_BRANCHES[index % 12];
  }

  /**
   * 根据干支序号获取地支
   *
   * @param index 干支序号
   * @return 对应的地支
   */
  public static String getEarthlyBranch(int index) {
    if (index < 0) {
      index = 0;
    }
    return EARTHLY_BRANCHES[index % 12];
  }

  /**
   * 四柱本月支干
   *
   * @param year  公历年
   * @param month 公历月
   * @param day   公历日
   * @return 月的支干下标
   */
  public static int getSolarTermMonthIndex(int year, int month, int day) {
    // Month 0 to 11 selects term 2 * month, so only the even entries 0 to 22 are read.
    int term = getSolarTermDay(year, 2 * month);

    int i = 12 * (year - 1900) + month;
    // The running month count from 1900 is offset by 12, plus one once the term day is reached.
    // For example, year 1900, month 0, a day before the term gives 12, which getSexagenaryName
    // shows as 丙子.
    i = (day >= term) ? (i + 13) : (i + 12);
    return i;
  }

  /**
   * 四柱本时支
   *
   * @param dayIndex  日索引
   * @param hourOfDay 小时
   * @return 时辰干支序号
   */
  public static int getHourIndex(int dayIndex, int hourOfDay) {
    // A remainder of 0, or a negative one, becomes 5; after the decrement this gives a group from
    // 0 to 4, and each group spans 12. The hour then adds (hour + 1) / 2, so hours 1 and 2 add 1
    // and hour 23 adds 12. For example, dayIndex 3 at hour 0 gives 36.
    int a = ((dayIndex + 1) % 5);
    if (a <= 0) {
      a = 5;
    }
    a--;
    return a * 12 + (hourOfDay + 1) / 2;
  }

  /**
   * 年份对应的生肖/地支下标（0 对应子）
   *
   * @param year 年份
   * @return 对应的下标
   */
  public static int getYearBranchIndex(int year) {
    if (year < 4) {
      year = 4;
    }

    year = (year - 4) % 12;

    return year;
  }

  public static String getLunarFullDate(int[] lunarData) {
    // lunarData[2] is read without a length check, so the array needs at least three elements. The
    // day is appended even when the year label comes back empty.
    return getLunarYearLabel(lunarData) + formatLunarDay(lunarData[2]);
  }

  public static String formatLunarDate(int[] lunarDate) {
    if (lunarDate == null || lunarDate.length < 4) {
      return "";
    }
    int month = lunarDate[1];
    int day = lunarDate[2];
    if (month < 1) {
      return "";
    }
    if (lunarDate[3] == 1) {
      return "闰" + LUNAR_MONTH_NAMES[(month - 1) % 12] + "月" + formatLunarDay(day);
    }

    return LUNAR_MONTH_NAMES[(month - 1) % 12] + "月" + formatLunarDay(day);
  }

  /**
   * 数据表中该农历年是否有闰月，有则返回闰月月份，无则返回 0
   *
   * @param lunarYear 农历年
   * @return 闰月月份（0-无闰月）
   */
  public static int getLeapMonth(int lunarYear) {
    lunarYear = clampLunarYear(lunarYear);
    // The low four bits of the year entry hold the leap month number, and both 0 and 0xf mean
    // there is none.
    int leapm = LunarDataTable.getYearData()[lunarYear - 1900] & 0xf;
    return leapm == 0xf ? 0 : leapm;
  }

  /**
   * 农历某月的天数
   *
   * @param lunarYear 农历年
   * @param month 农历月（从1开始）
   * @return 30 或 29
   */
  public static int getLunarMonthDays(int lunarYear, int month) {
    lunarYear = clampLunarYear(lunarYear);
    // Month m tests bit 0x10000 >> m, so month 1 tests 0x8000 and month 12 tests 0x10. A set bit
    // means 30 days.
    return (LunarDataTable.getYearData()[lunarYear - 1900] & (0x10000 >> month)) > 0 ? 30 : 29;
  }

  public static String getLunarDayLabel(int[] lunarArray) {
    if (lunarArray == null || lunarArray.length < 4) {
      return "";
    }
    if (lunarArray[1] < 1) {
      return "";
    }
    int day = lunarArray[2];
    int m = lunarArray[1];
    if (day == 1) {
      // On day 1 the month name is shown without the leap marker, which is where this differs from
      // getLunarLabelWithLeap.
      return LUNAR_MONTH_NAMES[(m - 1) % 12] + "月";
    }
    else {
      return formatLunarDay(day);
    }
  }

  /**
   * 初一时返回农历月（带闰月标识），其余返回农历日
   */
  public static String getLunarLabelWithLeap(int[] lunars) {
    if (lunars == null || lunars.length < 4) {
      return "";
    }
    int month = lunars[1];
    int day = lunars[2];
    if (month < 1) {
      return "";
    }
    boolean leap = lunars[3] == 1;
    if (day == 1) {
      return leap ? "闰" + LUNAR_MONTH_NAMES[(month - 1) % 12] + "月" : LUNAR_MONTH_NAMES[(month - 1) % 12] + "月";
    }

    return formatLunarDay(day);
  }

  public static String getLunarYearLabel(int[] lunar) {
    if (lunar == null || lunar.length < 4) {
      return "";
    }
    if (lunar[1] < 1) {
      return "";
    }
    // Only year and month are given; for example, year 1900, month 2, leap flag 1 gives
    // 1900年农历闰二月.
    int year = lunar[0];
    int m = lunar[1];
    boolean leap = (lunar[3] == 1);
    if (leap) {
      return year + "年农历闰" + LUNAR_MONTH_NAMES[(m - 1) % 12] + "月";
    }

    return year + "年农历" + LUNAR_MONTH_NAMES[(m - 1) % 12] + "月";
  }

  /**
   * 给定农历年对应年天数，含闰月
   */
  public static int getLunarYearDays(int lunarYear) {
    lunarYear = clampLunarYear(lunarYear);
    int days = 12 * 29;
    // Each of the twelve bits from 0x8000 down to 0x10 adds a day to a 29-day base. For example, 7
    // set bits give 348 + 7 = 355, before the leap month is added.
    for (int i = 0x8000; i > 8; i >>= 1) {
      int tmp = LunarDataTable.getYearData()[lunarYear - 1900] & i;
      days += ((tmp > 0) ? 1 : 0);
    }
    return days + getLeapMonthDays(lunarYear);
  }

  /**
   * 计算公历对应月的天数
   *
   * @param year  公历年
   * @param month 公历月（从0开始）
   * @return 天数
   */
  public static int getSolarMonthDays(int year, int month) {
    //判断2月是否是闰年
    if (month == 1) {
      // The Gregorian rule gives 28 for 1900 and 29 for 2000.
      return ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) ? 29 : 28;
    }
    if (month < 0) {
      month = 0;
    }
    return MONTH_DAYS[month % MONTH_DAYS.length];
  }

  /**
   * 获取对应年的闰月天数，如无则返回 0
   *
   * @param lunarYear 年份
   * @return 天数
   */
  public static int getLeapMonthDays(int lunarYear) {
    lunarYear = clampLunarYear(lunarYear);
    int days = 0;
    if (getLeapMonth(lunarYear) > 0) {
      // The length is read from the low four bits of the entry at lunarYear - 1899, where 0xf
      // gives 30 days and anything else 29.
      days = ((LunarDataTable.getYearData()[lunarYear - 1899] & 0xf) == 0xf) ? 30 : 29;
    }
    return days;
  }

  /**
   * 计算指定年份第 n 个节气所在的公历日
   *
   * @param year 目标年份
   * @param n    年的第n个节气（0-23）
   * @return 节气所在的日
   */
  private static int getSolarTermDay(int year, int n) {
    int[] st = null;
    String key = "y" + year;
    // A cached array is used only when it holds exactly 24 days, one per term.
    st = (int[]) LunarDataTable.getCache().get(key);

    if (st == null || st.length != 24) {
      //平气
      long termMillis = (long) ((year - 1900) * TROPICAL_YEAR_MILLIS + SOLAR_TERM_OFFSETS[n] * 60000L) + toUtcMillis(1900, 0, 6, 2, 5, 0);
      GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
      cal.setTimeInMillis(termMillis);
      st = new int[]{
        cal.get(Calendar.DATE)
      };
      return st[0];

    }
    else {
      return st[n];
    }
  }

  /**
   * 获取 UTC 时间毫秒
   */
  private static long toUtcMillis(int year, int month, int date, int hour, int minute, int second) {
    GregorianCalendar calendar = new GregorianCalendar();
    // The zone is set before set(), so the fields are read as UTC rather than in the device zone.
    calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
    calendar.set(year, month, date, hour, minute, second);
    // A new calendar starts at the current time, so the milliseconds are cleared to make the
    // result repeatable.
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }

  private static long toUtcMillisDate(int year, int month, int day) {
    return toUtcMillis(year, month, day, 0, 0, 0);
  }

  private static int clampLunarYear(int year) {
    // This keeps lunarYear - 1900 within 0 to 199 for table reads.
    if (year < 1900) {
      return 1900;
    }
    if (year > 2099) {
      return 2099;
    }
    return year;
  }

}
