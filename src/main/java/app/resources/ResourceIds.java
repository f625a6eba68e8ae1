package app.resources;
import androidx.annotation.StyleableRes;

/**
 * Class containing resource identifier values of this Java project.
 */
public final class ResourceIds {

    /** Resource identifier values for styleable resources of this project. */
    public static final class Styleable {
        /**
         * Each field is a compile-time constant, so javac copies its value into every class that
         * reads it; after changing a value, recompile all users or they keep the old number. The
         * annotation is for lint checks only and does not change the value or what happens at
         * runtime.
         */
        @StyleableRes
        public static final int styleable2023 = 2023;
        /**
         * Declaration order does not follow numeric order: 2023 is declared before 2015 here. Code
         * must not assume that a field declared later holds a larger value.
         */
        @StyleableRes
        public static final int styleable2015 = 2015;
        /**
         * Despite its different prefix, this field is declared and annotated like its neighbours,
         * and its value, 2016, falls in the same run between 2015 and 2017.
         */
        @StyleableRes
        public static final int attr2016 = 2016;
        /**
         * Every value in this class equals the number at the end of its field's name. Since field
         * names must be unique, no two fields can share a value, so keep that match when adding or
         * editing a field.
         */
        @StyleableRes
        public static final int styleable2017 = 2017;
        @StyleableRes
        public static final int styleable2018 = 2018;
        @StyleableRes
        public static final int styleable2020 = 2020;
        @StyleableRes
        public static final int styleable2019 = 2019;
        @StyleableRes
        public static final int styleable2021 = 2021;
        @StyleableRes
        public static final int styleable2022 = 2022;
        @StyleableRes
        public static final int styleable2024 = 2024;
        @StyleableRes
        public static final int styleable2025 = 2025;
        @StyleableRes
        public static final int styleable2026 = 2026;
        @StyleableRes
        public static final int styleable2028 = 2028;
        @StyleableRes
        public static final int styleable2027 = 2027;
        @StyleableRes
        public static final int styleable2029 = 2029;
        @StyleableRes
        public static final int styleable2030 = 2030;
        @StyleableRes
        public static final int styleable2032 = 2032;
        @StyleableRes
        public static final int styleable2031 = 2031;
        @StyleableRes
        public static final int styleable2033 = 2033;
        /**
         * This field also uses the other prefix. Its value, 2038, is declared between 2033 and
         * 2035, not next to 2037 and 2039.
         */
        @StyleableRes
        public static final int attr2038 = 2038;
        @StyleableRes
        public static final int styleable2035 = 2035;
        @StyleableRes
        public static final int styleable2034 = 2034;
        @StyleableRes
        public static final int styleable2036 = 2036;
        @StyleableRes
        public static final int styleable2037 = 2037;
        @StyleableRes
        public static final int styleable2040 = 2040;
        @StyleableRes
        public static final int styleable2039 = 2039;
        @StyleableRes
        public static final int styleable2041 = 2041;
        @StyleableRes
        public static final int styleable2043 = 2043;
        @StyleableRes
        public static final int styleable2042 = 2042;
        @StyleableRes
        public static final int styleable2044 = 2044;
        @StyleableRes
        public static final int styleable2045 = 2045;
        /**
         * The run breaks here: 2056 comes before 2049 and 2046 to 2055. Sort the values first if
         * anything needs them in order.
         */
        @StyleableRes
        public static final int styleable2056 = 2056;
        @StyleableRes
        public static final int styleable2049 = 2049;
        @StyleableRes
        public static final int styleable2046 = 2046;
        @StyleableRes
        public static final int styleable2047 = 2047;
        @StyleableRes
        public static final int styleable2048 = 2048;
        @StyleableRes
        public static final int styleable2050 = 2050;
        @StyleableRes
        public static final int styleable2051 = 2051;
        @StyleableRes
        public static final int styleable2053 = 2053;
        @StyleableRes
        public static final int styleable2052 = 2052;
        @StyleableRes
        public static final int styleable2054 = 2054;
        @StyleableRes
        public static final int styleable2055 = 2055;
        @StyleableRes
        public static final int styleable2060 = 2060;
        @StyleableRes
        public static final int styleable2058 = 2058;
        @StyleableRes
        public static final int styleable2057 = 2057;
        @StyleableRes
        public static final int styleable2059 = 2059;
        @StyleableRes
        public static final int styleable2061 = 2061;
        @StyleableRes
        public static final int styleable2063 = 2063;
        @StyleableRes
        public static final int styleable2064 = 2064;
        @StyleableRes
        public static final int styleable2065 = 2065;
        @StyleableRes
        public static final int styleable2066 = 2066;
        @StyleableRes
        public static final int styleable2067 = 2067;
        @StyleableRes
        public static final int styleable2068 = 2068;
        @StyleableRes
        public static final int styleable2069 = 2069;
        @StyleableRes
        public static final int styleable2070 = 2070;
        @StyleableRes
        public static final int styleable2071 = 2071;
        @StyleableRes
        public static final int styleable2072 = 2072;
        @StyleableRes
        public static final int styleable2074 = 2074;
        @StyleableRes
        public static final int styleable2073 = 2073;
        @StyleableRes
        public static final int styleable2075 = 2075;
        @StyleableRes
        public static final int styleable2076 = 2076;
        /**
         * 2858 is the largest value in the class, far above every other field, which all stay at
         * or below 2391. A bound taken from the dense run starting at 2015 would leave this value
         * out.
         */
        @StyleableRes
        public static final int styleable2858 = 2858;
        /**
         * 2391 is the second-largest value. Like 2858, it is declared in the middle of the 2000s,
         * so the file layout says nothing about magnitude.
         */
        @StyleableRes
        public static final int styleable2391 = 2391;
        /**
         * Third field with the other prefix; 2190 sits numerically between 2189 and 2191, both
         * declared much further down.
         */
        @StyleableRes
        public static final int attr2190 = 2190;
        @StyleableRes
        public static final int styleable2132 = 2132;
        @StyleableRes
        public static final int styleable2108 = 2108;
        @StyleableRes
        public static final int styleable2099 = 2099;
        @StyleableRes
        public static final int styleable2096 = 2096;
        @StyleableRes
        public static final int styleable2097 = 2097;
        @StyleableRes
        public static final int styleable2098 = 2098;
        @StyleableRes
        public static final int styleable2101 = 2101;
        @StyleableRes
        public static final int styleable2100 = 2100;
        @StyleableRes
        public static final int styleable2102 = 2102;
        @StyleableRes
        public static final int styleable2103 = 2103;
        @StyleableRes
        public static final int styleable2104 = 2104;
        @StyleableRes
        public static final int styleable2106 = 2106;
        @StyleableRes
        public static final int styleable2107 = 2107;
        @StyleableRes
        public static final int styleable2115 = 2115;
        @StyleableRes
        public static final int styleable2112 = 2112;
        @StyleableRes
        public static final int styleable2109 = 2109;
        @StyleableRes
        public static final int styleable2113 = 2113;
        @StyleableRes
        public static final int styleable2117 = 2117;
        @StyleableRes
        public static final int styleable2116 = 2116;
        @StyleableRes
        public static final int styleable2118 = 2118;
        @StyleableRes
        public static final int styleable2119 = 2119;
        @StyleableRes
        public static final int styleable2121 = 2121;
        @StyleableRes
        public static final int styleable2120 = 2120;
        @StyleableRes
        public static final int styleable2122 = 2122;
        @StyleableRes
        public static final int styleable2105 = 2105;
        @StyleableRes
        public static final int styleable2126 = 2126;
        @StyleableRes
        public static final int styleable2123 = 2123;
        @StyleableRes
        public static final int styleable2124 = 2124;
        @StyleableRes
        public static final int styleable2125 = 2125;
        @StyleableRes
        public static final int styleable2111 = 2111;
        @StyleableRes
        public static final int styleable2127 = 2127;
        @StyleableRes
        public static final int styleable2128 = 2128;
        @StyleableRes
        public static final int styleable2129 = 2129;
        @StyleableRes
        public static final int styleable2110 = 2110;
        @StyleableRes
        public static final int styleable2130 = 2130;
        @StyleableRes
        public static final int styleable2131 = 2131;
        @StyleableRes
        public static final int styleable2148 = 2148;
        @StyleableRes
        public static final int styleable2141 = 2141;
        @StyleableRes
        public static final int styleable2139 = 2139;
        @StyleableRes
        public static final int styleable2133 = 2133;
        @StyleableRes
        public static final int styleable2140 = 2140;
        @StyleableRes
        public static final int styleable2137 = 2137;
        @StyleableRes
        public static final int styleable2144 = 2144;
        @StyleableRes
        public static final int styleable2142 = 2142;
        @StyleableRes
        public static final int styleable2135 = 2135;
        @StyleableRes
        public static final int styleable2145 = 2145;
        @StyleableRes
        public static final int styleable2146 = 2146;
        @StyleableRes
        public static final int styleable2147 = 2147;
        @StyleableRes
        public static final int styleable2114 = 2114;
        @StyleableRes
        public static final int styleable2149 = 2149;
        @StyleableRes
        public static final int styleable2143 = 2143;
        @StyleableRes
        public static final int styleable2151 = 2151;
        @StyleableRes
        public static final int styleable2152 = 2152;
        /**
         * 2095 is declared here among the 2150s, well away from 2096 to 2099 above. Searching the
         * file by position will not find neighbours by value.
         */
        @StyleableRes
        public static final int styleable2095 = 2095;
        @StyleableRes
        public static final int styleable2153 = 2153;
        @StyleableRes
        public static final int styleable2154 = 2154;
        @StyleableRes
        public static final int styleable2158 = 2158;
        @StyleableRes
        public static final int styleable2138 = 2138;
        @StyleableRes
        public static final int styleable2155 = 2155;
        @StyleableRes
        public static final int styleable2156 = 2156;
        @StyleableRes
        public static final int styleable2157 = 2157;
        @StyleableRes
        public static final int styleable2134 = 2134;
        @StyleableRes
        public static final int styleable2159 = 2159;
        @StyleableRes
        public static final int styleable2160 = 2160;
        @StyleableRes
        public static final int styleable2136 = 2136;
        @StyleableRes
        public static final int styleable2161 = 2161;
        @StyleableRes
        public static final int styleable2162 = 2162;
        @StyleableRes
        public static final int styleable2163 = 2163;
        @StyleableRes
        public static final int styleable2165 = 2165;
        @StyleableRes
        public static final int styleable2164 = 2164;
        @StyleableRes
        public static final int styleable2166 = 2166;
        @StyleableRes
        public static final int styleable2167 = 2167;
        @StyleableRes
        public static final int styleable2170 = 2170;
        @StyleableRes
        public static final int styleable2169 = 2169;
        @StyleableRes
        public static final int styleable2171 = 2171;
        @StyleableRes
        public static final int styleable2172 = 2172;
        @StyleableRes
        public static final int styleable2174 = 2174;
        @StyleableRes
        public static final int styleable2173 = 2173;
        @StyleableRes
        public static final int styleable2175 = 2175;
        @StyleableRes
        public static final int styleable2176 = 2176;
        /**
         * 2062 is declared here, among values above 2170, not next to 2061 and 2063.
         */
        @StyleableRes
        public static final int styleable2062 = 2062;
        @StyleableRes
        public static final int styleable2177 = 2177;
        @StyleableRes
        public static final int styleable2182 = 2182;
        @StyleableRes
        public static final int styleable2179 = 2179;
        @StyleableRes
        public static final int styleable2178 = 2178;
        @StyleableRes
        public static final int styleable2180 = 2180;
        @StyleableRes
        public static final int styleable2181 = 2181;
        @StyleableRes
        public static final int styleable2184 = 2184;
        @StyleableRes
        public static final int styleable2183 = 2183;
        @StyleableRes
        public static final int styleable2185 = 2185;
        @StyleableRes
        public static final int styleable2187 = 2187;
        @StyleableRes
        public static final int styleable2186 = 2186;
        @StyleableRes
        public static final int styleable2188 = 2188;
        @StyleableRes
        public static final int styleable2189 = 2189;
        @StyleableRes
        public static final int styleable2232 = 2232;
        @StyleableRes
        public static final int styleable2205 = 2205;
        @StyleableRes
        public static final int styleable2196 = 2196;
        @StyleableRes
        public static final int styleable2194 = 2194;
        @StyleableRes
        public static final int styleable2191 = 2191;
        @StyleableRes
        public static final int styleable2195 = 2195;
        @StyleableRes
        public static final int styleable2197 = 2197;
        @StyleableRes
        public static final int styleable2199 = 2199;
        @StyleableRes
        public static final int styleable2200 = 2200;
        @StyleableRes
        public static final int styleable2202 = 2202;
        @StyleableRes
        public static final int styleable2201 = 2201;
        @StyleableRes
        public static final int styleable2203 = 2203;
        /**
         * The values do not form a dense block. For example, no field holds 2077 or 2078, and 2079
         * to 2082 are scattered between the 2200s and 2300s. A loop over every integer from 2015
         * up would hit numbers that no field holds.
         */
        @StyleableRes
        public static final int styleable2079 = 2079;
        @StyleableRes
        public static final int styleable2207 = 2207;
        @StyleableRes
        public static final int styleable2206 = 2206;
        @StyleableRes
        public static final int styleable2208 = 2208;
        @StyleableRes
        public static final int styleable2209 = 2209;
        @StyleableRes
        public static final int styleable2212 = 2212;
        @StyleableRes
        public static final int styleable2210 = 2210;
        @StyleableRes
        public static final int styleable2213 = 2213;
        @StyleableRes
        public static final int styleable2214 = 2214;
        @StyleableRes
        public static final int styleable2217 = 2217;
        @StyleableRes
        public static final int styleable2215 = 2215;
        @StyleableRes
        public static final int styleable2218 = 2218;
        @StyleableRes
        public static final int styleable2219 = 2219;
        @StyleableRes
        public static final int styleable2225 = 2225;
        @StyleableRes
        public static final int styleable2222 = 2222;
        @StyleableRes
        public static final int styleable2220 = 2220;
        @StyleableRes
        public static final int styleable2223 = 2223;
        @StyleableRes
        public static final int styleable2224 = 2224;
        @StyleableRes
        public static final int styleable2226 = 2226;
        @StyleableRes
        public static final int styleable2227 = 2227;
        @StyleableRes
        public static final int styleable2228 = 2228;
        @StyleableRes
        public static final int styleable2230 = 2230;
        @StyleableRes
        public static final int styleable2229 = 2229;
        @StyleableRes
        public static final int styleable2231 = 2231;
        @StyleableRes
        public static final int styleable2245 = 2245;
        @StyleableRes
        public static final int styleable2236 = 2236;
        @StyleableRes
        public static final int styleable2233 = 2233;
        @StyleableRes
        public static final int styleable2234 = 2234;
        @StyleableRes
        public static final int styleable2235 = 2235;
        @StyleableRes
        public static final int styleable2238 = 2238;
        @StyleableRes
        public static final int styleable2237 = 2237;
        @StyleableRes
        public static final int styleable2239 = 2239;
        @StyleableRes
        public static final int styleable2241 = 2241;
        @StyleableRes
        public static final int styleable2240 = 2240;
        @StyleableRes
        public static final int styleable2242 = 2242;
        @StyleableRes
        public static final int styleable2243 = 2243;
        @StyleableRes
        public static final int styleable2250 = 2250;
        @StyleableRes
        public static final int styleable2247 = 2247;
        @StyleableRes
        public static final int styleable2246 = 2246;
        @StyleableRes
        public static final int styleable2248 = 2248;
        @StyleableRes
        public static final int styleable2252 = 2252;
        @StyleableRes
        public static final int styleable2251 = 2251;
        @StyleableRes
        public static final int styleable2253 = 2253;
        @StyleableRes
        public static final int styleable2256 = 2256;
        @StyleableRes
        public static final int styleable2255 = 2255;
        @StyleableRes
        public static final int styleable2257 = 2257;
        @StyleableRes
        public static final int styleable2258 = 2258;
        @StyleableRes
        public static final int styleable2259 = 2259;
        @StyleableRes
        public static final int styleable2260 = 2260;
        @StyleableRes
        public static final int styleable2273 = 2273;
        /**
         * 2080 is declared in the 2260s, far from 2079 and 2081; each of the low 2080s values is
         * placed on its own.
         */
        @StyleableRes
        public static final int styleable2080 = 2080;
        @StyleableRes
        public static final int styleable2263 = 2263;
        @StyleableRes
        public static final int styleable2262 = 2262;
        @StyleableRes
        public static final int styleable2264 = 2264;
        @StyleableRes
        public static final int styleable2266 = 2266;
        @StyleableRes
        public static final int styleable2265 = 2265;
        @StyleableRes
        public static final int styleable2267 = 2267;
        @StyleableRes
        public static final int styleable2269 = 2269;
        @StyleableRes
        public static final int styleable2268 = 2268;
        @StyleableRes
        public static final int styleable2270 = 2270;
        @StyleableRes
        public static final int styleable2271 = 2271;
        @StyleableRes
        public static final int styleable2277 = 2277;
        @StyleableRes
        public static final int styleable2275 = 2275;
        @StyleableRes
        public static final int styleable2274 = 2274;
        @StyleableRes
        public static final int styleable2276 = 2276;
        @StyleableRes
        public static final int styleable2279 = 2279;
        @StyleableRes
        public static final int styleable2278 = 2278;
        @StyleableRes
        public static final int styleable2280 = 2280;
        @StyleableRes
        public static final int styleable2281 = 2281;
        @StyleableRes
        public static final int styleable2283 = 2283;
        @StyleableRes
        public static final int styleable2282 = 2282;
        @StyleableRes
        public static final int styleable2261 = 2261;
        @StyleableRes
        public static final int styleable2284 = 2284;
        @StyleableRes
        public static final int styleable2081 = 2081;
        @StyleableRes
        public static final int styleable2286 = 2286;
        @StyleableRes
        public static final int styleable2285 = 2285;
        @StyleableRes
        public static final int styleable2287 = 2287;
        @StyleableRes
        public static final int styleable2288 = 2288;
        @StyleableRes
        public static final int styleable2290 = 2290;
        @StyleableRes
        public static final int styleable2289 = 2289;
        @StyleableRes
        public static final int styleable2291 = 2291;
        @StyleableRes
        public static final int styleable2292 = 2292;
        @StyleableRes
        public static final int styleable2294 = 2294;
        @StyleableRes
        public static final int styleable2295 = 2295;
        /**
         * 2331 is declared before the 2296 to 2330 run that follows it, so the largest value in a
         * group can come first.
         */
        @StyleableRes
        public static final int styleable2331 = 2331;
        @StyleableRes
        public static final int styleable2308 = 2308;
        @StyleableRes
        public static final int styleable2301 = 2301;
        @StyleableRes
        public static final int styleable2297 = 2297;
        @StyleableRes
        public static final int styleable2296 = 2296;
        @StyleableRes
        public static final int styleable2298 = 2298;
        @StyleableRes
        public static final int styleable2299 = 2299;
        @StyleableRes
        public static final int styleable2302 = 2302;
        @StyleableRes
        public static final int styleable2303 = 2303;
        @StyleableRes
        public static final int styleable2305 = 2305;
        @StyleableRes
        public static final int styleable2304 = 2304;
        @StyleableRes
        public static final int styleable2306 = 2306;
        @StyleableRes
        public static final int styleable2307 = 2307;
        @StyleableRes
        public static final int styleable2082 = 2082;
        @StyleableRes
        public static final int styleable2310 = 2310;
        @StyleableRes
        public static final int styleable2309 = 2309;
        @StyleableRes
        public static final int styleable2311 = 2311;
        @StyleableRes
        public static final int styleable2313 = 2313;
        @StyleableRes
        public static final int styleable2312 = 2312;
        @StyleableRes
        public static final int styleable2314 = 2314;
        @StyleableRes
        public static final int styleable2315 = 2315;
        @StyleableRes
        public static final int styleable2317 = 2317;
        @StyleableRes
        public static final int styleable2316 = 2316;
        @StyleableRes
        public static final int styleable2318 = 2318;
        @StyleableRes
        public static final int styleable2319 = 2319;
        @StyleableRes
        public static final int styleable2323 = 2323;
        @StyleableRes
        public static final int styleable2320 = 2320;
        @StyleableRes
        public static final int styleable2321 = 2321;
        @StyleableRes
        public static final int styleable2322 = 2322;
        @StyleableRes
        public static final int styleable2325 = 2325;
        @StyleableRes
        public static final int styleable2324 = 2324;
        @StyleableRes
        public static final int styleable2326 = 2326;
        @StyleableRes
        public static final int styleable2327 = 2327;
        @StyleableRes
        public static final int styleable2329 = 2329;
        @StyleableRes
        public static final int styleable2328 = 2328;
        @StyleableRes
        public static final int styleable2330 = 2330;
        @StyleableRes
        public static final int styleable2337 = 2337;
        @StyleableRes
        public static final int styleable2333 = 2333;
        @StyleableRes
        public static final int styleable2334 = 2334;
        @StyleableRes
        public static final int styleable2335 = 2335;
        /**
         * 2086 and 2085 are declared in reverse order, with 2338 between them; neither order nor
         * spacing carries meaning.
         */
        @StyleableRes
        public static final int styleable2086 = 2086;
        @StyleableRes
        public static final int styleable2338 = 2338;
        @StyleableRes
        public static final int styleable2085 = 2085;
        /**
         * This is the last field declared, but 2341 is not the largest value; 2858 is. A maximum
         * taken from the final field would be too small.
         */
        @StyleableRes
        public static final int styleable2341 = 2341;
    }
}
