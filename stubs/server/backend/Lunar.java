// Stand-in backend (replaces the app's real server): computes the lunar date and almanac of a day
// with ICU's ChineseCalendar (lunar month/day, year cycle) and the sun's longitude (month pillar).
package backend;

import com.ibm.icu.impl.CalendarAstronomer;
import com.ibm.icu.util.ChineseCalendar;
import com.ibm.icu.util.TimeZone;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.Map;

final class Lunar {

    private static final String STEM = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCH = "子丑寅卯辰巳午未申酉戌亥";
    private static final String ANIMAL = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    private static final String[] MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TEN = {"初", "十", "廿", "三"};
    private static final String[] DIGIT = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] NAYIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土",
            "白蜡金", "杨柳木", "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "沙中金", "山下火", "平地木", "壁上土",
            "金箔金", "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水"};
    // 建除十二值 and what each officer of the day favours and forbids.
    private static final String[][] OFFICER = {
            {"出行.上任.会友.求财", "动土.开仓.嫁娶"}, {"祭祀.祈福.扫舍.求医", "嫁娶.出行.搬家"},
            {"祭祀.祈福.开市.交易", "栽种.上任.求医"}, {"修造.涂泥.平治道涂", "嫁娶.开市.安葬"},
            {"订盟.纳采.嫁娶.入宅", "出行.诉讼.求医"}, {"祭祀.捕捉.栽种.纳财", "开市.出行.搬家"},
            {"求医.破屋.坏垣", "嫁娶.开市.出行.签约"}, {"祭祀.祈福.安床", "登高.行船.出行"},
            {"开市.嫁娶.入学.上任", "诉讼.伐木"}, {"纳财.收账.入学.捕捉", "出行.安葬.探病"},
            {"开市.嫁娶.出行.入宅", "安葬.动土.伐木"}, {"祭祀.筑堤.补垣", "开市.出行.求医.动土"}};
    private static final String[] XI = {"东北", "西北", "西南", "正南", "东南"};
    private static final String[] CAI = {"东北", "西南", "正北", "正东", "正南"};
    private static final String[] TAI_STEM = {"占门", "碓磨", "厨灶", "仓库", "房床"};
    private static final String[] TAI_BRANCH = {"碓", "厕", "炉", "门", "栖", "床"};
    private static final String[] PENG_STEM = {"甲不开仓财物耗散", "乙不栽植千株不长", "丙不修灶必见灾殃", "丁不剃头头必生疮",
            "戊不受田田主不祥", "己不破券二比并亡", "庚不经络织机虚张", "辛不合酱主人不尝", "壬不泱水更难提防", "癸不词讼理弱敌强"};
    private static final String[] PENG_BRANCH = {"子不问卜自惹祸殃", "丑不冠带主不还乡", "寅不祭祀神鬼不尝", "卯不穿井水泉不香",
            "辰不哭泣必主重丧", "巳不远行财物伏藏", "午不苫盖屋主更张", "未不服药毒气入肠", "申不安床鬼祟入房",
            "酉不会客醉坐颠狂", "戌不吃犬作怪上床", "亥不嫁娶不利新郎"};

    private static String gz(int i) {
        return "" + STEM.charAt(i % 10) + BRANCH.charAt(i % 12);
    }

    /** The lunar part of LunarBean (LunarBeanX) for a day given as yyyy-MM-dd. */
    static Map<String, Object> of(LocalDate date, boolean inreview) {
        ZoneId china = ZoneId.of("Asia/Shanghai");
        long noon = date.atTime(12, 0).atZone(china).toInstant().toEpochMilli();
        ChineseCalendar cc = new ChineseCalendar(TimeZone.getTimeZone("Asia/Shanghai"));
        cc.setTimeInMillis(noon);
        int lm = cc.get(ChineseCalendar.MONTH);
        int ld = cc.get(ChineseCalendar.DAY_OF_MONTH);
        int yearIdx = cc.get(ChineseCalendar.YEAR) - 1;
        // Month pillar: months start at the 节 where the sun's longitude passes 315° + 30°·k.
        double deg = Math.toDegrees(new CalendarAstronomer(noon).getSunLongitude());
        int m = (int) Math.floor(((deg - 315 + 720) % 360) / 30);
        int solarYear = date.getYear() - (date.getMonthValue() <= 2 && m >= 10 ? 1 : 0);
        int yStem = ((solarYear - 4) % 10 + 10) % 10;
        int mStem = ((yStem % 5) * 2 + 2 + m) % 10;
        int mBranch = (m + 2) % 12;
        int monthIdx = 0;
        while (monthIdx % 10 != mStem || monthIdx % 12 != mBranch) monthIdx++;
        int dayIdx = (int) ((date.toEpochDay() + 2440588 + 49) % 60);
        int ds = dayIdx % 10, db = dayIdx % 12;
        int officer = (db - mBranch + 12) % 12;

        Map<String, Object> x = new LinkedHashMap<>();
        x.put("lmonth", (cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTH[lm] + "月");
        x.put("lday", ld == 10 ? "初十" : ld == 20 ? "二十" : ld == 30 ? "三十" : DAY_TEN[ld / 10] + DIGIT[ld % 10]);
        x.put("tiangandizhiyear", gz(yearIdx));
        x.put("tiangandizhimonth", gz(monthIdx));
        x.put("tiangandizhiday", gz(dayIdx));
        x.put("yi", OFFICER[officer][0]);
        x.put("ji", OFFICER[officer][1]);
        x.put("shenwei", "喜神" + XI[ds % 5] + " 财神" + CAI[ds / 2]);
        x.put("taishen", TAI_STEM[ds % 5] + TAI_BRANCH[db % 6]);
        x.put("chong", "冲" + ANIMAL.charAt((db + 6) % 12) + "(" + STEM.charAt((ds + 6) % 10) + BRANCH.charAt((db + 6) % 12)
                + ")煞" + "南东北西".charAt(db % 4));
        x.put("wuxingnayear", NAYIN[yearIdx / 2]);
        x.put("wuxingnamonth", NAYIN[monthIdx / 2]);
        x.put("wuxingnaday", NAYIN[dayIdx / 2]);
        x.put("pengzu", PENG_STEM[ds] + " " + PENG_BRANCH[db]);
        x.put("inreview", inreview);
        return x;
    }
}
