package com.dalsaria.calendar.util;

/**
 * The cities that weather can be asked for: province, city and district, each with its
 * administrative id (2, 4 and 6 digits, nested by prefix), and the weather code of each district.
 * One city a province, its capital, and Shenzhen.
 */
public class LocalUtil {
    /** province id, province, province pinyin, city id, city, city pinyin, weather code */
    private static final String[][] CITIES = {
            {"11", "北京", "beijing", "1101", "北京", "beijing", "101010100"},
            {"12", "天津", "tianjin", "1201", "天津", "tianjin", "101030100"},
            {"13", "河北", "hebei", "1301", "石家庄", "shijiazhuang", "101090101"},
            {"14", "山西", "shanxi", "1401", "太原", "taiyuan", "101100101"},
            {"15", "内蒙古", "neimenggu", "1501", "呼和浩特", "huhehaote", "101080101"},
            {"21", "辽宁", "liaoning", "2101", "沈阳", "shenyang", "101070101"},
            {"22", "吉林", "jilin", "2201", "长春", "changchun", "101060101"},
            {"23", "黑龙江", "heilongjiang", "2301", "哈尔滨", "haerbin", "101050101"},
            {"31", "上海", "shanghai", "3101", "上海", "shanghai", "101020100"},
            {"32", "江苏", "jiangsu", "3201", "南京", "nanjing", "101190101"},
            {"33", "浙江", "zhejiang", "3301", "杭州", "hangzhou", "101210101"},
            {"34", "安徽", "anhui", "3401", "合肥", "hefei", "101220101"},
            {"35", "福建", "fujian", "3501", "福州", "fuzhou", "101230101"},
            {"36", "江西", "jiangxi", "3601", "南昌", "nanchang", "101240101"},
            {"37", "山东", "shandong", "3701", "济南", "jinan", "101120101"},
            {"41", "河南", "henan", "4101", "郑州", "zhengzhou", "101180101"},
            {"42", "湖北", "hubei", "4201", "武汉", "wuhan", "101200101"},
            {"43", "湖南", "hunan", "4301", "长沙", "changsha", "101250101"},
            {"44", "广东", "guangdong", "4401", "广州", "guangzhou", "101280101"},
            {"44", "广东", "guangdong", "4403", "深圳", "shenzhen", "101280601"},
            {"45", "广西", "guangxi", "4501", "南宁", "nanning", "101300101"},
            {"46", "海南", "hainan", "4601", "海口", "haikou", "101310101"},
            {"50", "重庆", "chongqing", "5001", "重庆", "chongqing", "101040100"},
            {"51", "四川", "sichuan", "5101", "成都", "chengdu", "101270101"},
            {"52", "贵州", "guizhou", "5201", "贵阳", "guiyang", "101260101"},
            {"53", "云南", "yunnan", "5301", "昆明", "kunming", "101290101"},
            {"54", "西藏", "xizang", "5401", "拉萨", "lasa", "101140101"},
            {"61", "陕西", "shaanxi", "6101", "西安", "xian", "101110101"},
            {"62", "甘肃", "gansu", "6201", "兰州", "lanzhou", "101160101"},
            {"63", "青海", "qinghai", "6301", "西宁", "xining", "101150101"},
            {"64", "宁夏", "ningxia", "6401", "银川", "yinchuan", "101170101"},
            {"65", "新疆", "xinjiang", "6501", "乌鲁木齐", "wulumuqi", "101130101"},
            {"71", "台湾", "taiwan", "7101", "台北", "taibei", "101340101"},
            {"81", "香港", "xianggang", "8101", "香港", "xianggang", "101320101"},
            {"82", "澳门", "aomen", "8201", "澳门", "aomen", "101330101"},
    };

    private static String[] column(int column, boolean oneAProvince) {
        java.util.List<String> values = new java.util.ArrayList<>();
        for (int i = 0; i < CITIES.length; i++) {
            if (!oneAProvince || i == 0 || !CITIES[i][0].equals(CITIES[i - 1][0])) {
                values.add(CITIES[i][column]);
            }
        }
        return values.toArray(new String[0]);
    }

    /** The weather code of a city or province given in toneless pinyin, or null. */
    public static String getCityCode(String pinyin) {
        for (String[] city : CITIES) {
            if (city[5].equals(pinyin)) {
                return city[6];
            }
        }
        for (String[] city : CITIES) {
            if (city[2].equals(pinyin)) {
                return city[6];
            }
        }
        return null;
    }

    public static String[] getProvanceNames() {
        return column(1, true);
    }

    public static String[] getShengIds() {
        return column(0, true);
    }

    public static String[] getShiNames() {
        return column(4, false);
    }

    public static String[] getShiIds() {
        return column(3, false);
    }

    /** One district a city: the city itself, id city id + "00". */
    public static String[] getQuIds() {
        String[] ids = getShiIds();
        for (int i = 0; i < ids.length; i++) {
            ids[i] += "00";
        }
        return ids;
    }

    public static String[] getCityNames() {
        return getShiNames();
    }

    public static String[] getCityCodes() {
        return column(6, false);
    }
}
