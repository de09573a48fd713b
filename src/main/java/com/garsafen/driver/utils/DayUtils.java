/*
 * Converts and compares date-time strings, mostly in the "yyyy-MM-dd HH:mm:ss" form. Each call
 * creates a new SimpleDateFormat, which uses the default locale and time zone. The methods are
 * independent: most parse one pattern and format another. On a parse failure they print the stack
 * trace and return a fallback, usually an empty string, instead of throwing.
 * DateFormat.parse(String) ignores any text after the pattern, so a date-only pattern also accepts
 * a full timestamp.
 */
package com.garsafen.driver.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DayUtils {

	/**
	 * 获取日期的相对描述（前天、昨天、几分钟前等）
	 *
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDate(String date) {
		Calendar today = Calendar.getInstance();
		Calendar old = Calendar.getInstance();
		// Only the date part is read here, because trailing time text is ignored. If parsing
		// fails, old keeps the current moment and the day difference below comes out as zero.
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			// 下面日期为格式化字符串
			Date daystart = df.parse(date);
			old.setTime(daystart);
		} catch (Exception e) {
		}

		// Both calendars are moved to midnight so the division yields whole days. A date two days
		// back gives -2. Any future date, or one more than two days back, returns the input string
		// unchanged.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		old.set(Calendar.HOUR_OF_DAY, 0);
		old.set(Calendar.MINUTE, 0);
		old.set(Calendar.SECOND, 0);
		old.set(Calendar.MILLISECOND, 0);
		long time = (old.getTimeInMillis() - today.getTimeInMillis()) / (1000 * 60 * 60 * 24);
		String day = date;
		if (time >= -2 && time < 0) {
			switch ((int) time) {
			case -2:
				day = "前天";
				break;
			case -1:
				day = "昨天";
				break;
			}
		} else if (time == 0) {
			// A same-day date is parsed again with the full pattern to count elapsed minutes; a
			// date-only string fails here and is returned as given. For example, 45 minutes ago
			// falls under cha < 50 and gets the forty-minute label, and 420 minutes falls under
			// cha < 600 and gets the ten-hour label. A time later today gives a negative count and
			// the first label.
			try {
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// 下面日期为格式化字符串
				Date daystart = df.parse(date);
				long oldtime = daystart.getTime();
				long nowtime = System.currentTimeMillis();
				int cha = (int) ((nowtime - oldtime) / 1000 / 60);
				if (cha < 5) {
					day = "刚刚";
				} else if (cha < 10) {
					day = "5分钟前";
				} else if (cha < 20) {
					day = "10分钟前";
				} else if (cha < 30) {
					day = "20分钟前";
				} else if (cha < 40) {
					day = "30分钟前";
				} else if (cha < 50) {
					day = "40分钟前";
				} else if (cha < 60) {
					day = "50分钟前";
				} else if (cha < 120) {
					day = "一小时前";
				} else if (cha < 180) {
					day = "两小时前";
				} else if (cha < 360) {
					day = "五小时前";
				} else if (cha < 600) {
					day = "十小时前";
				} else if (cha < 1200) {
					day = "二十小时前";
				} else {
					day = "今天";
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		return day;
	}

	public static String getCurrTimeStr() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = dateFormat.format(new Date());
		return dateString;
	}
	public static String getTodayFormat() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = dateFormat.format(new Date());
		return dateString;
	}

	/**
	 * Adds seven calendar days to the current time and formats the result as yyyy-MM-dd.
	 */
	public static String getTodayLate7Format() {
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(new Date().getTime());
		c.add(Calendar.DATE, 7);
		Date date = new Date(c.getTimeInMillis());
		return formatDate.format(date);
	}

	/**
	 * 周日返回当天，其余日期退到本周的周日
	 *
	 * @param day
	 * @return
	 */
	public static String getCurrDaySta(String day) {
		// The method returns an empty string when day cannot be parsed.
		String firDay = "";
		try {
			Calendar cal = Calendar.getInstance();
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Stepping back dayOfWeek - 1 days moves
			// a Wednesday (4) back three days to the Sunday of its week.
			int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			if (dayOfWeek == 1) {
				firDay = day;
			} else {
				cal.add(Calendar.DATE, 1 - dayOfWeek);
				firDay = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return firDay;
	}

	public static String getTimeFoematNoDay(Date date) {
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		return formatDate.format(date);
	}

	public static String getTimeFoemat(Date date) {
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatDate.format(date);
	}

	public static String getCurrTimeAll() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = dateFormat.format(new Date());
		return dateString;
	}

	// yyyy-MM-dd HH:mm:ss --->MM月dd日
	public static String getTimeFormat(String time) {
		// Characters outside A–Z and a–z in the output pattern are copied literally. A parse
		// failure leaves dateString null, and the check below replaces it with an empty string.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = null;
		try {
			Date daystart = df.parse(time);

			SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
			dateString = dateFormat.format(daystart);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (dateString == null) {
			dateString = "";
		}
		return dateString;
	}

	// yyyy-MM-dd HH:mm:ss --->yyyy年MM月
	public static String getTimeFormatYearAndMonth(String time) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = null;
		try {
			Date daystart = df.parse(time);

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");
			dateString = dateFormat.format(daystart);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (dateString == null) {
			dateString = "";
		}
		return dateString;
	}

	/**
	 * @param time  yyyy-MM-dd
	 * @return  yyyy-MM
	 */
	public static String getDateFormatYearAndMonth(String time){
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = null;
		try {
			Date daystart = df.parse(time);

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
			dateString = dateFormat.format(daystart);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (dateString == null) {
			dateString = "";
		}
		return dateString;
	}

	// 2016-01-25 16:26:00 --->2016/01/25 16:26
	public static String getTimeFormatNoSecond(String time, Context mContext) {
		// When DensityUtil.getSystemLanguage returns 1, the output switches to a UK-locale pattern
		// of day, abbreviated month name with a period, year and time; any other value keeps the
		// slash form. The outer try catches exceptions other than ParseException and returns an
		// empty string.
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateString = null;
			try {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
				Date daystart = df.parse(time);

				if (DensityUtil.getSystemLanguage(mContext) == 1) {
					dateFormat = new SimpleDateFormat("dd MMM. yyyy, HH:mm", Locale.UK);
				}
				dateString = dateFormat.format(daystart);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (dateString == null) {
				dateString = "";
			}
			return dateString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// 2016-01-25 16:26:00 --->2016/01/25
	public static String getTimeFormatYYYYMMDD(String time, Context mContext) {
		// Uses the same language switch as getTimeFormatNoSecond, without the time of day.
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateString = null;
			try {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
				Date daystart = df.parse(time);

				if (DensityUtil.getSystemLanguage(mContext) == 1) {
					dateFormat = new SimpleDateFormat("dd MMM. yyyy", Locale.UK);
				}
				dateString = dateFormat.format(daystart);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (dateString == null) {
				dateString = "";
			}
			return dateString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// 2016-01-25 16:26:00 --->2016-01-25 16:26
	public static String getTimeFormatNoSecondTwo(String time) {
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateString = null;
			try {
				Date daystart = df.parse(time);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				dateString = dateFormat.format(daystart);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (dateString == null) {
				dateString = "";
			}
			return dateString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// 2016-01-25 16:26:00 --->01-25 16:26
	public static String getTimeFormatNoSecondThree(String time) {
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateString = null;
			try {
				Date daystart = df.parse(time);
				SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
				dateString = dateFormat.format(daystart);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (dateString == null) {
				dateString = "";
			}
			return dateString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// 2016-01-25 16:26:00 --->2016-01-25
	public static String getTimeFormatDate(String time) {
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateString = null;
			try {
				Date daystart = df.parse(time);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				dateString = dateFormat.format(daystart);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (dateString == null) {
				dateString = "";
			}
			return dateString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// 2016-01-25 16:26:00 --->2016/01/25
	public static String getTimeFormatDateTwo(String time) {
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateString = null;
			try {
				Date daystart = df.parse(time);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
				dateString = dateFormat.format(daystart);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (dateString == null) {
				dateString = "";
			}
			return dateString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 比较时间大小 true time1>time2 false time1<time2
	 *
	 * @param DATE1
	 * @param DATE2
	 * @return
	 */
	public static boolean compare_date(String DATE1, String DATE2) {
		// Only minutes are compared: the pattern has no seconds, and any seconds in the input are
		// ignored as trailing text. Equal times and unparseable input both return false.
		boolean flag = false;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				flag = true;
			} else if (dt1.getTime() < dt2.getTime()) {
			}
		} catch (Exception exception) {
			exception.printStackTrace();

		}
		return flag;
	}

	/**
	 * Returns true in three cases: str2 is not later than str1; either string fails to parse, so
	 * every part stays zero; or str2 is at most exactly two hours after str1. For example, 1h59m
	 * later gives hour 1 and true, 2h00m01s gives sec 1 and false, and 26 hours gives day 1 and
	 * false.
	 */
	public static boolean getDistanceTimes(String str1, String str2) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date one;
		Date two;
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		try {
			one = df.parse(str1);
			two = df.parse(str2);
			long time1 = one.getTime();
			long time2 = two.getTime();
			if (time1 < time2) {
				long diff = time2 - time1;
				// Splits diff into days, then the remaining hours, minutes and seconds; 93784000
				// ms gives 1 day, 2 hours, 3 minutes and 4 seconds.
				day = diff / (24 * 60 * 60 * 1000);
				hour = (diff / (60 * 60 * 1000) - day * 24);
				min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
				sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
			}
			else
			{
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long[] times = { day, hour, min, sec };
		if (day == 0 && hour < 2) {
			return true;
		} else
			return (day == 0 && hour == 2 && min == 0 && sec == 0);
	}

	/**
	 * Parses time with formatone and prints it with formattwo. An invalid pattern throws
	 * IllegalArgumentException, and the outer catch turns it into an empty string.
	 */
	public static String getTimeFormatCommon(Context mContext, String time,
			String formatone, String formattwo) {
		try {
			DateFormat df = new SimpleDateFormat(formatone);
			String dateString = null;
			try {
				SimpleDateFormat dateFormat = new SimpleDateFormat(formattwo);
				Date daystart = df.parse(time);
				dateString = dateFormat.format(daystart);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (dateString == null) {
				dateString = "";
			}
			return dateString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}



	/**
	 * 返回两个日期相隔的 分钟
	 * @param str1
	 * @param str2
	 * @return
	 */
	public static String getDistanceTimesTwo(String str1, String str2) {
		// Counts whole minutes from str1 to str2 and truncates the rest, so 90 minutes 59 seconds
		// gives "90". The result stays "0" when str2 is not later than str1 or either string fails
		// to parse.
		String minNum="0";
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date one;
		Date two;
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		try {
			one = df.parse(str1);
			two = df.parse(str2);
			long time1 = one.getTime();
			long time2 = two.getTime();
			if (time1 < time2) {
				long diff = time2 - time1;
				day = diff / (24 * 60 * 60 * 1000);
				hour = (diff / (60 * 60 * 1000) - day * 24);
				min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
				sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
				minNum=String.valueOf(diff/(60 * 1000));

			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return minNum;
	}

	/**
	 * 获得两个时间的相差的天数 time2-time1
	 * @param str1
	 * @param str2
	 * @return
	 */
	public static int getDistanceTimesDay(String str1, String str2) {
		// Integer division truncates toward zero, so 47 hours later gives 1 and 47 hours earlier
		// gives -1. The starting -1 is also returned when either string fails to parse, so that
		// value alone does not mark a failure.
		int result=-1;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date one;
		Date two;
		try {
			one = df.parse(str1);
			two = df.parse(str2);
			long time1 = one.getTime();
			long time2 = two.getTime();
			int  day = (int) ((time2-time1)/(24 * 60 * 60 * 1000));
			result=day;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * str2 不晚于 str1 或两者相隔不超过10天时返回 true
	 * @param str1  yyyy-MM-dd HH:mm:ss
	 * @param str2 yyyy-MM-dd HH:mm
	 * @return
	 */
	public static boolean getAuthIsPass(String str1, String str2) {
		// str1 must include seconds, while str2 is parsed without them and any extra text is
		// ignored. day counts whole days, so 10 days 23 hours still passes and 11 days does not;
		// unparseable input returns false.
		boolean isPass=false;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date one;
		Date two;
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		try {
			one = df.parse(str1);
			two = df2.parse(str2);
			long time1 = one.getTime();
			long time2 = two.getTime();
			if (time1 < time2) {
				long diff = time2 - time1;
				day = diff / (24 * 60 * 60 * 1000);
				hour = (diff / (60 * 60 * 1000) - day * 24);
				min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
				sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
			}
			else{
				isPass=true;
			}

			if (day<=10) {
				isPass=true;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isPass;
	}
}
