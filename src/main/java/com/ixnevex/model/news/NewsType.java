/*
 * Integer codes that tag news items by kind, plus an array of kinds that get special label
 * handling. Two helpers pack a main code and a sub code into one int and unpack it again.
 * BackFuckType recovers the sub code from GenerateFuckType's result when it is given the same main
 * code, as the traces below show.
 */
package com.ixnevex.model.news;

public final class  NewsType {

	//专题页板块数据
    public static final int ONE = 1;   //图文
    public static final int PHOTOS = 2; //组图
    public static final int LIVE = 3;  //视频直播
    public static final int LINK = 4;  //链接图文

    /**
     * NEWS shares the value 1 with ONE, just as NINE shares 9 with VIRTUAL and TEN shares 10 with
     * FM. A switch statement therefore cannot list both names of a pair as separate cases.
     */
    public static final int NEWS = 1;   //新闻类型
    public static final int VIDEO = 5; //视频点播
    public static final int AUDIO = 11; //音频
    public static final int FM = 10; //fm
    public static final int SDK_TYPE = 18;//SDK类

    public static final int ALBUM_VIDEO = 10010; //视频 专辑
    public static final int ALBUM_AUDIO = 10011; // 音频专辑
    public static final int TOPIC = 8;     //话题类
    public static final int VIRTUAL = 9;   //虚拟盒子类
    public static final int VIRTUAL12 = 12;   //虚拟类型12
    public static final int VIRTUAL13 = 13;  //虚拟类型13
    public static final int CMS_BAOLIAO = 19;  //标签爆料

    public static final int BaoLiao = 911;  //政务爆料

    public static final int NINE = 9;
    public static final int TEN = 10;
    public static final float TEN_F = 10;
    public static final int COMPONENT = 10086;   //组件类

    public static final int MEMBER_NONEWS = 11232323;

    public static final int Drama = 14;   //广场短剧
    public static final int MICRO_LIVE = 15; // 微视频

    public static final int LINK_Interact = 16; //互动类型

    public static final int MOVIE = 17;  //广场电影

    public static final int POLITICS = 20;  //时政类型

    public static final int HAMMER = 9999;
    public static final String FUCK = "95599";

    //默认配置类型
    public static final int CP_TYPE16 = 999916;
    public static final int CP_TYPE17 = 999917;
    public static final int CP_TYPE19 = 999919;
    public static final int CP_TYPE20 = 999920;
    public static final int CP_TYPE21 = 999921;
    public static final int CP_TYPE22 = 999922;
    public static final int CP_TYPE23 = 999923;
    /**
     * 广告位
     */
    public static final int ADV_ITEM = 1001011;

    /**
     * 需要特殊处理的标签类型
     */
    public static final int[] SpecialNewsTypeArr4Label = {LIVE,VIDEO,FM,LINK_Interact,CMS_BAOLIAO,POLITICS};

    // 从组合类型中取出 index 之后的子类型
    public static final int BackFuckType(int index,int type){
        // Drops trailing digits until the remaining prefix divided by index equals 1, widening the
        // modulus each time. For index 5 and type 512: pre starts at 51 and 51/5 is 10, so q
        // becomes 100, pre becomes 5 and ipre becomes 512%100 = 12. Now 5/5 is 1, and 12 is
        // returned. For type 53, pre 5 passes at once and the last digit 3 is returned.
        int pre = type / 10;
        int ipre = type % 10;
        int q = 10;
        // The loop ends only when pre/index is exactly 1, so index must be the nonzero main code
        // at the front of type.
        while(pre/index!=1){
            q = q*q;
            pre = pre/10;
            ipre = type%q;
        }
        return ipre;
    }
    // 由主类型和子类型生成组合类型
    public static final int GenerateFuckType(int pre,int last){
        // Appends last as one or two decimal digits after pre by way of a float. With pre 5 and
        // last 3 this gives 5.3, then 53. With last 12 the single extra factor of ten gives 50 +
        // 1.2 = 51.2, then 512.
        float v = (float)last/10;
        float y = (float)pre*(last>9?10:1)+v;
        return (int)(y*10);
    }

    //活动类型
    public static final int ACTIVITY = 1008611;

}
