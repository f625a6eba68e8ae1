package app.resources;
import androidx.annotation.DrawableRes;

/**
 * Holds drawable resource ids as compile-time int constants. Each field is static final with a
 * literal initializer, so javac copies its value into every class that reads it. Changing a number
 * here does not reach callers that are already compiled until they are rebuilt too.
 */
public final class ResourceIds {
  /**
   * Every field keeps one rule: the number in its name equals its value, so drawable903 is 903 and
   * drawable1138 is 1138. Keep this rule when adding a field, so a value seen at runtime leads
   * straight back to its field. Because field names must differ and each name carries its value,
   * the values are all distinct. That lets callers use any of these fields together as case labels
   * in one switch; a duplicated value there would fail to compile. The declaration order is not
   * numeric and carries no meaning. Each field is an independent constant, so sorting or moving
   * fields changes no value and no behaviour.
   */
  public static final class Drawables {
    @DrawableRes
    public static final int drawable903 = 903;

    @DrawableRes
    public static final int drawable895 = 895;

    @DrawableRes
    public static final int drawable896 = 896;

    @DrawableRes
    public static final int drawable897 = 897;

    @DrawableRes
    public static final int drawable898 = 898;

    @DrawableRes
    public static final int drawable900 = 900;

    @DrawableRes
    public static final int drawable899 = 899;

    @DrawableRes
    public static final int drawable901 = 901;

    @DrawableRes
    public static final int drawable902 = 902;

    @DrawableRes
    public static final int drawable904 = 904;

    @DrawableRes
    public static final int drawable905 = 905;

    @DrawableRes
    public static final int drawable906 = 906;

    @DrawableRes
    public static final int drawable908 = 908;

    @DrawableRes
    public static final int drawable907 = 907;

    @DrawableRes
    public static final int drawable909 = 909;

    @DrawableRes
    public static final int drawable910 = 910;

    @DrawableRes
    public static final int drawable912 = 912;

    @DrawableRes
    public static final int drawable911 = 911;

    @DrawableRes
    public static final int drawable913 = 913;

    @DrawableRes
    public static final int drawable918 = 918;

    @DrawableRes
    public static final int drawable915 = 915;

    @DrawableRes
    public static final int drawable914 = 914;

    @DrawableRes
    public static final int drawable916 = 916;

    @DrawableRes
    public static final int drawable917 = 917;

    @DrawableRes
    public static final int drawable920 = 920;

    @DrawableRes
    public static final int drawable919 = 919;

    @DrawableRes
    public static final int drawable921 = 921;

    @DrawableRes
    public static final int drawable923 = 923;

    @DrawableRes
    public static final int drawable922 = 922;

    @DrawableRes
    public static final int drawable924 = 924;

    @DrawableRes
    public static final int drawable925 = 925;

    @DrawableRes
    public static final int drawable936 = 936;

    @DrawableRes
    public static final int drawable929 = 929;

    @DrawableRes
    public static final int drawable926 = 926;

    @DrawableRes
    public static final int drawable927 = 927;

    @DrawableRes
    public static final int drawable928 = 928;

    @DrawableRes
    public static final int drawable930 = 930;

    @DrawableRes
    public static final int drawable931 = 931;

    @DrawableRes
    public static final int drawable933 = 933;

    @DrawableRes
    public static final int drawable932 = 932;

    @DrawableRes
    public static final int drawable934 = 934;

    @DrawableRes
    public static final int drawable935 = 935;

    @DrawableRes
    public static final int drawable940 = 940;

    @DrawableRes
    public static final int drawable938 = 938;

    @DrawableRes
    public static final int drawable937 = 937;

    @DrawableRes
    public static final int drawable939 = 939;

    @DrawableRes
    public static final int drawable941 = 941;

    @DrawableRes
    public static final int drawable943 = 943;

    @DrawableRes
    public static final int drawable944 = 944;

    @DrawableRes
    public static final int drawable945 = 945;

    @DrawableRes
    public static final int drawable946 = 946;

    @DrawableRes
    public static final int drawable947 = 947;

    @DrawableRes
    public static final int drawable948 = 948;

    @DrawableRes
    public static final int drawable949 = 949;

    @DrawableRes
    public static final int drawable950 = 950;

    @DrawableRes
    public static final int drawable951 = 951;

    @DrawableRes
    public static final int drawable952 = 952;

    @DrawableRes
    public static final int drawable954 = 954;

    @DrawableRes
    public static final int drawable953 = 953;

    @DrawableRes
    public static final int drawable955 = 955;

    @DrawableRes
    public static final int drawable956 = 956;

    @DrawableRes
    public static final int drawable1070 = 1070;

    @DrawableRes
    public static final int drawable1012 = 1012;

    @DrawableRes
    public static final int drawable988 = 988;

    @DrawableRes
    public static final int drawable979 = 979;

    @DrawableRes
    public static final int drawable976 = 976;

    @DrawableRes
    public static final int drawable977 = 977;

    @DrawableRes
    public static final int drawable978 = 978;

    @DrawableRes
    public static final int drawable981 = 981;

    @DrawableRes
    public static final int drawable980 = 980;

    @DrawableRes
    public static final int drawable982 = 982;

    @DrawableRes
    public static final int drawable983 = 983;

    @DrawableRes
    public static final int drawable984 = 984;

    @DrawableRes
    public static final int drawable986 = 986;

    @DrawableRes
    public static final int drawable987 = 987;

    @DrawableRes
    public static final int drawable995 = 995;

    @DrawableRes
    public static final int drawable992 = 992;

    @DrawableRes
    public static final int drawable989 = 989;

    @DrawableRes
    public static final int drawable993 = 993;

    @DrawableRes
    public static final int drawable997 = 997;

    @DrawableRes
    public static final int drawable996 = 996;

    @DrawableRes
    public static final int drawable998 = 998;

    @DrawableRes
    public static final int drawable999 = 999;

    @DrawableRes
    public static final int drawable1001 = 1001;

    @DrawableRes
    public static final int drawable1000 = 1000;

    @DrawableRes
    public static final int drawable1002 = 1002;

    @DrawableRes
    public static final int drawable985 = 985;

    @DrawableRes
    public static final int drawable1006 = 1006;

    @DrawableRes
    public static final int drawable1003 = 1003;

    @DrawableRes
    public static final int drawable1004 = 1004;

    @DrawableRes
    public static final int drawable1005 = 1005;

    @DrawableRes
    public static final int drawable991 = 991;

    @DrawableRes
    public static final int drawable1007 = 1007;

    @DrawableRes
    public static final int drawable1008 = 1008;

    @DrawableRes
    public static final int drawable1009 = 1009;

    @DrawableRes
    public static final int drawable990 = 990;

    @DrawableRes
    public static final int drawable1010 = 1010;

    @DrawableRes
    public static final int drawable1011 = 1011;

    @DrawableRes
    public static final int drawable1028 = 1028;

    @DrawableRes
    public static final int drawable1021 = 1021;

    @DrawableRes
    public static final int drawable1019 = 1019;

    @DrawableRes
    public static final int drawable1013 = 1013;

    @DrawableRes
    public static final int drawable1020 = 1020;

    @DrawableRes
    public static final int drawable1017 = 1017;

    @DrawableRes
    public static final int drawable1024 = 1024;

    @DrawableRes
    public static final int drawable1022 = 1022;

    @DrawableRes
    public static final int drawable1015 = 1015;

    @DrawableRes
    public static final int drawable1025 = 1025;

    @DrawableRes
    public static final int drawable1026 = 1026;

    @DrawableRes
    public static final int drawable1027 = 1027;

    @DrawableRes
    public static final int drawable994 = 994;

    @DrawableRes
    public static final int drawable1029 = 1029;

    @DrawableRes
    public static final int drawable1023 = 1023;

    @DrawableRes
    public static final int drawable1031 = 1031;

    @DrawableRes
    public static final int drawable1032 = 1032;

    @DrawableRes
    public static final int drawable975 = 975;

    @DrawableRes
    public static final int drawable1033 = 1033;

    @DrawableRes
    public static final int drawable1034 = 1034;

    @DrawableRes
    public static final int drawable1038 = 1038;

    @DrawableRes
    public static final int drawable1018 = 1018;

    @DrawableRes
    public static final int drawable1035 = 1035;

    @DrawableRes
    public static final int drawable1036 = 1036;

    @DrawableRes
    public static final int drawable1037 = 1037;

    @DrawableRes
    public static final int drawable1014 = 1014;

    @DrawableRes
    public static final int drawable1039 = 1039;

    @DrawableRes
    public static final int drawable1040 = 1040;

    @DrawableRes
    public static final int drawable1016 = 1016;

    @DrawableRes
    public static final int drawable1041 = 1041;

    @DrawableRes
    public static final int drawable1042 = 1042;

    @DrawableRes
    public static final int drawable1043 = 1043;

    @DrawableRes
    public static final int drawable1045 = 1045;

    @DrawableRes
    public static final int drawable1044 = 1044;

    @DrawableRes
    public static final int drawable1046 = 1046;

    @DrawableRes
    public static final int drawable1047 = 1047;

    @DrawableRes
    public static final int drawable1050 = 1050;

    @DrawableRes
    public static final int drawable1049 = 1049;

    @DrawableRes
    public static final int drawable1051 = 1051;

    @DrawableRes
    public static final int drawable1052 = 1052;

    @DrawableRes
    public static final int drawable1054 = 1054;

    @DrawableRes
    public static final int drawable1053 = 1053;

    @DrawableRes
    public static final int drawable1055 = 1055;

    @DrawableRes
    public static final int drawable1056 = 1056;

    @DrawableRes
    public static final int drawable942 = 942;

    @DrawableRes
    public static final int drawable1057 = 1057;

    @DrawableRes
    public static final int drawable1062 = 1062;

    @DrawableRes
    public static final int drawable1059 = 1059;

    @DrawableRes
    public static final int drawable1058 = 1058;

    @DrawableRes
    public static final int drawable1060 = 1060;

    @DrawableRes
    public static final int drawable1061 = 1061;

    @DrawableRes
    public static final int drawable1064 = 1064;

    @DrawableRes
    public static final int drawable1063 = 1063;

    @DrawableRes
    public static final int drawable1065 = 1065;

    @DrawableRes
    public static final int drawable1067 = 1067;

    @DrawableRes
    public static final int drawable1066 = 1066;

    @DrawableRes
    public static final int drawable1068 = 1068;

    @DrawableRes
    public static final int drawable1069 = 1069;

    @DrawableRes
    public static final int drawable1112 = 1112;

    @DrawableRes
    public static final int drawable1085 = 1085;

    @DrawableRes
    public static final int drawable1076 = 1076;

    @DrawableRes
    public static final int drawable1074 = 1074;

    @DrawableRes
    public static final int drawable1071 = 1071;

    @DrawableRes
    public static final int drawable1075 = 1075;

    @DrawableRes
    public static final int drawable1077 = 1077;

    @DrawableRes
    public static final int drawable1079 = 1079;

    @DrawableRes
    public static final int drawable1080 = 1080;

    @DrawableRes
    public static final int drawable1082 = 1082;

    @DrawableRes
    public static final int drawable1081 = 1081;

    @DrawableRes
    public static final int drawable1083 = 1083;

    @DrawableRes
    public static final int drawable959 = 959;

    @DrawableRes
    public static final int drawable1087 = 1087;

    @DrawableRes
    public static final int drawable1086 = 1086;

    @DrawableRes
    public static final int drawable1088 = 1088;

    @DrawableRes
    public static final int drawable1089 = 1089;

    @DrawableRes
    public static final int drawable1092 = 1092;

    @DrawableRes
    public static final int drawable1090 = 1090;

    @DrawableRes
    public static final int drawable1093 = 1093;

    @DrawableRes
    public static final int drawable1094 = 1094;

    @DrawableRes
    public static final int drawable1097 = 1097;

    @DrawableRes
    public static final int drawable1095 = 1095;

    @DrawableRes
    public static final int drawable1098 = 1098;

    @DrawableRes
    public static final int drawable1099 = 1099;

    @DrawableRes
    public static final int drawable1105 = 1105;

    @DrawableRes
    public static final int drawable1102 = 1102;

    @DrawableRes
    public static final int drawable1100 = 1100;

    @DrawableRes
    public static final int drawable1103 = 1103;

    @DrawableRes
    public static final int drawable1104 = 1104;

    @DrawableRes
    public static final int drawable1106 = 1106;

    @DrawableRes
    public static final int drawable1107 = 1107;

    @DrawableRes
    public static final int drawable1108 = 1108;

    @DrawableRes
    public static final int drawable1110 = 1110;

    @DrawableRes
    public static final int drawable1109 = 1109;

    @DrawableRes
    public static final int drawable1111 = 1111;

    @DrawableRes
    public static final int drawable1125 = 1125;

    @DrawableRes
    public static final int drawable1116 = 1116;

    @DrawableRes
    public static final int drawable1113 = 1113;

    @DrawableRes
    public static final int drawable1114 = 1114;

    @DrawableRes
    public static final int drawable1115 = 1115;

    @DrawableRes
    public static final int drawable1118 = 1118;

    @DrawableRes
    public static final int drawable1117 = 1117;

    @DrawableRes
    public static final int drawable1119 = 1119;

    @DrawableRes
    public static final int drawable1121 = 1121;

    @DrawableRes
    public static final int drawable1120 = 1120;

    @DrawableRes
    public static final int drawable1122 = 1122;

    @DrawableRes
    public static final int drawable1123 = 1123;

    @DrawableRes
    public static final int drawable1130 = 1130;

    @DrawableRes
    public static final int drawable1127 = 1127;

    @DrawableRes
    public static final int drawable1126 = 1126;

    @DrawableRes
    public static final int drawable1128 = 1128;

    @DrawableRes
    public static final int drawable1132 = 1132;

    @DrawableRes
    public static final int drawable1131 = 1131;

    @DrawableRes
    public static final int drawable1133 = 1133;

    @DrawableRes
    public static final int drawable1136 = 1136;

    @DrawableRes
    public static final int drawable1135 = 1135;

    @DrawableRes
    public static final int drawable1137 = 1137;

    @DrawableRes
    public static final int drawable1138 = 1138;

    @DrawableRes
    public static final int drawable960 = 960;

    @DrawableRes
    public static final int drawable961 = 961;

    @DrawableRes
    public static final int drawable962 = 962;

    @DrawableRes
    public static final int drawable966 = 966;

    @DrawableRes
    public static final int drawable965 = 965;

    @DrawableRes
    public static final int drawable1101 = 1101;

    @DrawableRes
    public static final int drawable1073 = 1073;

    @DrawableRes
    public static final int drawable963 = 963;

    @DrawableRes
    public static final int drawable974 = 974;

    @DrawableRes
    public static final int drawable1072 = 1072;

    @DrawableRes
    public static final int drawable972 = 972;

    @DrawableRes
    public static final int drawable970 = 970;

    @DrawableRes
    public static final int drawable971 = 971;

    @DrawableRes
    public static final int drawable1030 = 1030;

    @DrawableRes
    public static final int drawable957 = 957;

    @DrawableRes
    public static final int drawable1129 = 1129;

    @DrawableRes
    public static final int drawable967 = 967;

    @DrawableRes
    public static final int drawable968 = 968;

    @DrawableRes
    public static final int drawable969 = 969;

    @DrawableRes
    public static final int drawable1078 = 1078;

    @DrawableRes
    public static final int drawable1134 = 1134;

    @DrawableRes
    public static final int drawable964 = 964;

    @DrawableRes
    public static final int drawable1084 = 1084;

    @DrawableRes
    public static final int drawable1124 = 1124;

    @DrawableRes
    public static final int drawable1091 = 1091;

    @DrawableRes
    public static final int drawable973 = 973;

    @DrawableRes
    public static final int drawable1096 = 1096;

    @DrawableRes
    public static final int drawable958 = 958;

    @DrawableRes
    public static final int drawable1048 = 1048;
  }
}
