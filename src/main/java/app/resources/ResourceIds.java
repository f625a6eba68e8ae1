/*
 * Holds a fixed table of int resource identifiers, grouped into nested classes by resource kind.
 * Each field carries the matching androidx resource-type annotation, so static checks such as
 * Android lint can flag a field used where another kind is expected. There are no methods and no
 * mutable state. Every field is a public static final int set from a literal, so it can also serve
 * as a switch case label or as an annotation argument. Each kind occupies its own block of values,
 * and the blocks run end to end from 1 up to 3160.
 */
package app.resources;
import androidx.annotation.StyleableRes;
import androidx.annotation.StyleRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.annotation.IdRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.AnimRes;

/**
 * Class containing resource identifier values of this Java project.
 */
public final class ResourceIds {

    /** Resource identifier values for styleable resources of this project. */
    public static final class Styleable {
        /**
         * Styleable fields hold values from 2015 up to 3160, directly above the Style block, which
         * ends at 2014. The name suffix matches the value, as with styleable2023 = 2023, but
         * declaration order is not numeric: this field comes before styleable2015. Every value is
         * a literal, so order has no effect, and a new field can go anywhere in the class. Keeping
         * its value above 2014 keeps it apart from the Style range.
         */
        @StyleableRes
        public static final int styleable2023 = 2023;
        @StyleableRes
        public static final int styleable2015 = 2015;
        /**
         * Some Styleable fields use the attr prefix instead of styleable, with the same annotation
         * and in the same value sequence. attr2016 fills the slot between styleable2015 and
         * styleable2017. The prefix changes only the name, so callers must use it exactly as
         * written.
         */
        @StyleableRes
        public static final int attr2016 = 2016;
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
         * styleable2858 jumps well past its neighbours, with 2076 declared just above and 2391
         * just below. It still lies inside the Styleable block of 2015 to 3160, so the jump leaves
         * the separation from other kinds intact.
         */
        @StyleableRes
        public static final int styleable2858 = 2858;
        @StyleableRes
        public static final int styleable2391 = 2391;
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
        /**
         * styleable2232 is declared ahead of 2191 to 2231, which follow below it. Reading the
         * class in order therefore does not give ascending values.
         */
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
         * styleable2331 again precedes a run of smaller values, 2296 to 2330, that are declared
         * after it.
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
        @StyleableRes
        public static final int styleable2086 = 2086;
        @StyleableRes
        public static final int styleable2338 = 2338;
        @StyleableRes
        public static final int styleable2085 = 2085;
        /**
         * styleable2341 is the last styleable-prefixed field, but the class does not close here.
         * The attr fields after the following block comment are still members of Styleable and are
         * reached as ResourceIds.Styleable.attr2342, not through ResourceIds directly.
         */
        @StyleableRes
        public static final int styleable2341 = 2341;

    /*
    * Resource id holder; the nested Styleable class keeps styleable attribute index constants.
    */

    @StyleableRes public static final int attr2342 = 2342;
    /**
     * These one-line declarations carry the same annotation and modifiers as the two-line form
     * above, so the constants they produce are alike. Values in this block run from 2083 up to
     * 2640 in no sorted order; for example, attr2221 and attr2193 sit among much larger values.
     */
    @StyleableRes public static final int attr2343 = 2343;
    @StyleableRes public static final int attr2344 = 2344;
    @StyleableRes public static final int attr2221 = 2221;
    @StyleableRes public static final int attr2345 = 2345;
    @StyleableRes public static final int attr2346 = 2346;
    @StyleableRes public static final int attr2336 = 2336;
    @StyleableRes public static final int attr2347 = 2347;
    @StyleableRes public static final int attr2349 = 2349;
    @StyleableRes public static final int attr2350 = 2350;
    @StyleableRes public static final int attr2352 = 2352;
    @StyleableRes public static final int attr2351 = 2351;
    @StyleableRes public static final int attr2353 = 2353;
    @StyleableRes public static final int attr2354 = 2354;
    @StyleableRes public static final int attr2193 = 2193;
    @StyleableRes public static final int attr2355 = 2355;
    @StyleableRes public static final int attr2348 = 2348;
    @StyleableRes public static final int attr2356 = 2356;
    @StyleableRes public static final int attr2367 = 2367;
    @StyleableRes public static final int attr2358 = 2358;
    @StyleableRes public static final int attr2332 = 2332;
    @StyleableRes public static final int attr2357 = 2357;
    @StyleableRes public static final int attr2361 = 2361;
    @StyleableRes public static final int attr2360 = 2360;
    @StyleableRes public static final int attr2359 = 2359;
    @StyleableRes public static final int attr2362 = 2362;
    @StyleableRes public static final int attr2364 = 2364;
    @StyleableRes public static final int attr2363 = 2363;
    @StyleableRes public static final int attr2365 = 2365;
    @StyleableRes public static final int attr2372 = 2372;
    @StyleableRes public static final int attr2369 = 2369;
    @StyleableRes public static final int attr2368 = 2368;
    @StyleableRes public static final int attr2370 = 2370;
    @StyleableRes public static final int attr2371 = 2371;
    @StyleableRes public static final int attr2374 = 2374;
    @StyleableRes public static final int attr2373 = 2373;
    @StyleableRes public static final int attr2375 = 2375;
    @StyleableRes public static final int attr2377 = 2377;
    @StyleableRes public static final int attr2376 = 2376;
    @StyleableRes public static final int attr2378 = 2378;
    @StyleableRes public static final int attr2379 = 2379;
    @StyleableRes public static final int attr2083 = 2083;
    @StyleableRes public static final int attr2381 = 2381;
    @StyleableRes public static final int attr2380 = 2380;
    @StyleableRes public static final int attr2382 = 2382;
    @StyleableRes public static final int attr2383 = 2383;
    @StyleableRes public static final int attr2384 = 2384;
    @StyleableRes public static final int attr2385 = 2385;
    @StyleableRes public static final int attr2386 = 2386;
    @StyleableRes public static final int attr2388 = 2388;
    @StyleableRes public static final int attr2387 = 2387;
    @StyleableRes public static final int attr2389 = 2389;
    @StyleableRes public static final int attr2390 = 2390;
    @StyleableRes public static final int attr2487 = 2487;
    @StyleableRes public static final int attr2404 = 2404;
    @StyleableRes public static final int attr2395 = 2395;
    @StyleableRes public static final int attr2392 = 2392;
    @StyleableRes public static final int attr2393 = 2393;
    @StyleableRes public static final int attr2394 = 2394;
    @StyleableRes public static final int attr2396 = 2396;
    @StyleableRes public static final int attr2398 = 2398;
    @StyleableRes public static final int attr2401 = 2401;
    @StyleableRes public static final int attr2400 = 2400;
    @StyleableRes public static final int attr2403 = 2403;
    @StyleableRes public static final int attr2408 = 2408;
    @StyleableRes public static final int attr2405 = 2405;
    @StyleableRes public static final int attr2407 = 2407;
    @StyleableRes public static final int attr2409 = 2409;
    @StyleableRes public static final int attr2410 = 2410;
    @StyleableRes public static final int attr2411 = 2411;
    @StyleableRes public static final int attr2413 = 2413;
    @StyleableRes public static final int attr2414 = 2414;
    @StyleableRes public static final int attr2418 = 2418;
    @StyleableRes public static final int attr2293 = 2293;
    @StyleableRes public static final int attr2415 = 2415;
    @StyleableRes public static final int attr2416 = 2416;
    @StyleableRes public static final int attr2417 = 2417;
    @StyleableRes public static final int attr2419 = 2419;
    @StyleableRes public static final int attr2094 = 2094;
    @StyleableRes public static final int attr2420 = 2420;
    @StyleableRes public static final int attr2423 = 2423;
    @StyleableRes public static final int attr2425 = 2425;
    @StyleableRes public static final int attr2424 = 2424;
    @StyleableRes public static final int attr2426 = 2426;
    @StyleableRes public static final int attr2427 = 2427;
    @StyleableRes public static final int attr2431 = 2431;
    @StyleableRes public static final int attr2429 = 2429;
    @StyleableRes public static final int attr2430 = 2430;
    @StyleableRes public static final int attr2433 = 2433;
    @StyleableRes public static final int attr2432 = 2432;
    @StyleableRes public static final int attr2434 = 2434;
    @StyleableRes public static final int attr2435 = 2435;
    @StyleableRes public static final int attr2436 = 2436;
    @StyleableRes public static final int attr2437 = 2437;
    @StyleableRes public static final int attr2442 = 2442;
    @StyleableRes public static final int attr2439 = 2439;
    @StyleableRes public static final int attr2440 = 2440;
    @StyleableRes public static final int attr2441 = 2441;
    @StyleableRes public static final int attr2446 = 2446;
    @StyleableRes public static final int attr2444 = 2444;
    @StyleableRes public static final int attr2447 = 2447;
    @StyleableRes public static final int attr2449 = 2449;
    @StyleableRes public static final int attr2448 = 2448;
    @StyleableRes public static final int attr2450 = 2450;
    @StyleableRes public static final int attr2443 = 2443;
    @StyleableRes public static final int attr2366 = 2366;
    @StyleableRes public static final int attr2455 = 2455;
    @StyleableRes public static final int attr2452 = 2452;
    @StyleableRes public static final int attr2451 = 2451;
    @StyleableRes public static final int attr2453 = 2453;
    @StyleableRes public static final int attr2454 = 2454;
    @StyleableRes public static final int attr2456 = 2456;
    @StyleableRes public static final int attr2457 = 2457;
    @StyleableRes public static final int attr2458 = 2458;
    @StyleableRes public static final int attr2460 = 2460;
    @StyleableRes public static final int attr2459 = 2459;
    @StyleableRes public static final int attr2462 = 2462;
    @StyleableRes public static final int attr2463 = 2463;
    @StyleableRes public static final int attr2469 = 2469;
    @StyleableRes public static final int attr2466 = 2466;
    @StyleableRes public static final int attr2467 = 2467;
    @StyleableRes public static final int attr2468 = 2468;
    @StyleableRes public static final int attr2471 = 2471;
    @StyleableRes public static final int attr2470 = 2470;
    @StyleableRes public static final int attr2473 = 2473;
    @StyleableRes public static final int attr2476 = 2476;
    @StyleableRes public static final int attr2474 = 2474;
    @StyleableRes public static final int attr2477 = 2477;
    @StyleableRes public static final int attr2478 = 2478;
    @StyleableRes public static final int attr2480 = 2480;
    @StyleableRes public static final int attr2479 = 2479;
    @StyleableRes public static final int attr2472 = 2472;
    @StyleableRes public static final int attr2464 = 2464;
    @StyleableRes public static final int attr2422 = 2422;
    @StyleableRes public static final int attr2192 = 2192;
    @StyleableRes public static final int attr2481 = 2481;
    @StyleableRes public static final int attr2482 = 2482;
    @StyleableRes public static final int attr2484 = 2484;
    @StyleableRes public static final int attr2483 = 2483;
    @StyleableRes public static final int attr2485 = 2485;
    @StyleableRes public static final int attr2486 = 2486;
    @StyleableRes public static final int attr2517 = 2517;
    @StyleableRes public static final int attr2498 = 2498;
    @StyleableRes public static final int attr2488 = 2488;
    @StyleableRes public static final int attr2489 = 2489;
    @StyleableRes public static final int attr2092 = 2092;
    @StyleableRes public static final int attr2492 = 2492;
    @StyleableRes public static final int attr2494 = 2494;
    @StyleableRes public static final int attr2497 = 2497;
    @StyleableRes public static final int attr2495 = 2495;
    @StyleableRes public static final int attr2493 = 2493;
    @StyleableRes public static final int attr2499 = 2499;
    @StyleableRes public static final int attr2500 = 2500;
    @StyleableRes public static final int attr2501 = 2501;
    @StyleableRes public static final int attr2503 = 2503;
    @StyleableRes public static final int attr2508 = 2508;
    @StyleableRes public static final int attr2505 = 2505;
    @StyleableRes public static final int attr2504 = 2504;
    @StyleableRes public static final int attr2506 = 2506;
    @StyleableRes public static final int attr2507 = 2507;
    @StyleableRes public static final int attr2510 = 2510;
    @StyleableRes public static final int attr2509 = 2509;
    @StyleableRes public static final int attr2511 = 2511;
    @StyleableRes public static final int attr2513 = 2513;
    @StyleableRes public static final int attr2514 = 2514;
    @StyleableRes public static final int attr2515 = 2515;
    @StyleableRes public static final int attr2516 = 2516;
    @StyleableRes public static final int attr2520 = 2520;
    @StyleableRes public static final int attr2518 = 2518;
    @StyleableRes public static final int attr2519 = 2519;
    @StyleableRes public static final int attr2522 = 2522;
    @StyleableRes public static final int attr2521 = 2521;
    @StyleableRes public static final int attr2523 = 2523;
    @StyleableRes public static final int attr2524 = 2524;
    @StyleableRes public static final int attr2090 = 2090;
    @StyleableRes public static final int attr2525 = 2525;
    @StyleableRes public static final int attr2526 = 2526;
    @StyleableRes public static final int attr2527 = 2527;
    @StyleableRes public static final int attr2532 = 2532;
    @StyleableRes public static final int attr2530 = 2530;
    @StyleableRes public static final int attr2529 = 2529;
    @StyleableRes public static final int attr2531 = 2531;
    @StyleableRes public static final int attr2534 = 2534;
    @StyleableRes public static final int attr2533 = 2533;
    @StyleableRes public static final int attr2535 = 2535;
    @StyleableRes public static final int attr2536 = 2536;
    @StyleableRes public static final int attr2537 = 2537;
    @StyleableRes public static final int attr2528 = 2528;
    @StyleableRes public static final int attr2538 = 2538;
    @StyleableRes public static final int attr2543 = 2543;
    @StyleableRes public static final int attr2540 = 2540;
    @StyleableRes public static final int attr2539 = 2539;
    @StyleableRes public static final int attr2541 = 2541;
    @StyleableRes public static final int attr2542 = 2542;
    @StyleableRes public static final int attr2545 = 2545;
    @StyleableRes public static final int attr2544 = 2544;
    @StyleableRes public static final int attr2546 = 2546;
    @StyleableRes public static final int attr2548 = 2548;
    @StyleableRes public static final int attr2547 = 2547;
    @StyleableRes public static final int attr2549 = 2549;
    @StyleableRes public static final int attr2550 = 2550;
    @StyleableRes public static final int attr2552 = 2552;
    @StyleableRes public static final int attr2551 = 2551;
    @StyleableRes public static final int attr2553 = 2553;
    @StyleableRes public static final int attr2554 = 2554;
    @StyleableRes public static final int attr2557 = 2557;
    @StyleableRes public static final int attr2555 = 2555;
    @StyleableRes public static final int attr2558 = 2558;
    @StyleableRes public static final int attr2559 = 2559;
    @StyleableRes public static final int attr2561 = 2561;
    @StyleableRes public static final int attr2560 = 2560;
    @StyleableRes public static final int attr2562 = 2562;
    @StyleableRes public static final int attr2563 = 2563;
    @StyleableRes public static final int attr2568 = 2568;
    @StyleableRes public static final int attr2565 = 2565;
    @StyleableRes public static final int attr2564 = 2564;
    @StyleableRes public static final int attr2566 = 2566;
    @StyleableRes public static final int attr2567 = 2567;
    @StyleableRes public static final int attr2569 = 2569;
    @StyleableRes public static final int attr2570 = 2570;
    @StyleableRes public static final int attr2572 = 2572;
    @StyleableRes public static final int attr2571 = 2571;
    @StyleableRes public static final int attr2576 = 2576;
    @StyleableRes public static final int attr2573 = 2573;
    @StyleableRes public static final int attr2574 = 2574;
    @StyleableRes public static final int attr2575 = 2575;
    @StyleableRes public static final int attr2577 = 2577;
    @StyleableRes public static final int attr2502 = 2502;
    @StyleableRes public static final int attr2578 = 2578;
    @StyleableRes public static final int attr2579 = 2579;
    @StyleableRes public static final int attr2581 = 2581;
    @StyleableRes public static final int attr2580 = 2580;
    @StyleableRes public static final int attr2512 = 2512;
    @StyleableRes public static final int attr2614 = 2614;
    @StyleableRes public static final int attr2586 = 2586;
    @StyleableRes public static final int attr2583 = 2583;
    @StyleableRes public static final int attr2582 = 2582;
    @StyleableRes public static final int attr2584 = 2584;
    @StyleableRes public static final int attr2585 = 2585;
    @StyleableRes public static final int attr2591 = 2591;
    @StyleableRes public static final int attr2589 = 2589;
    @StyleableRes public static final int attr2588 = 2588;
    @StyleableRes public static final int attr2590 = 2590;
    @StyleableRes public static final int attr2593 = 2593;
    @StyleableRes public static final int attr2592 = 2592;
    @StyleableRes public static final int attr2597 = 2597;
    @StyleableRes public static final int attr2600 = 2600;
    @StyleableRes public static final int attr2602 = 2602;
    @StyleableRes public static final int attr2601 = 2601;
    @StyleableRes public static final int attr2603 = 2603;
    @StyleableRes public static final int attr2605 = 2605;
    @StyleableRes public static final int attr2606 = 2606;
    @StyleableRes public static final int attr2607 = 2607;
    @StyleableRes public static final int attr2608 = 2608;
    @StyleableRes public static final int attr2610 = 2610;
    @StyleableRes public static final int attr2609 = 2609;
    @StyleableRes public static final int attr2604 = 2604;
    @StyleableRes public static final int attr2091 = 2091;
    @StyleableRes public static final int attr2611 = 2611;
    @StyleableRes public static final int attr2612 = 2612;
    @StyleableRes public static final int attr2613 = 2613;
    @StyleableRes public static final int attr2625 = 2625;
    @StyleableRes public static final int attr2617 = 2617;
    @StyleableRes public static final int attr2616 = 2616;
    @StyleableRes public static final int attr2406 = 2406;
    @StyleableRes public static final int attr2619 = 2619;
    @StyleableRes public static final int attr2621 = 2621;
    @StyleableRes public static final int attr2150 = 2150;
    @StyleableRes public static final int attr2622 = 2622;
    @StyleableRes public static final int attr2623 = 2623;
    @StyleableRes public static final int attr2624 = 2624;
    @StyleableRes public static final int attr2628 = 2628;
    @StyleableRes public static final int attr2626 = 2626;
    @StyleableRes public static final int attr2627 = 2627;
    @StyleableRes public static final int attr2631 = 2631;
    @StyleableRes public static final int attr2630 = 2630;
    @StyleableRes public static final int attr2632 = 2632;
    @StyleableRes public static final int attr2633 = 2633;
    @StyleableRes public static final int attr2635 = 2635;
    @StyleableRes public static final int attr2634 = 2634;
    @StyleableRes public static final int attr2629 = 2629;
    /**
     * attr2640 ends the one-line block. The declarations after the next line comment are written
     * as final static rather than static final, which Java treats identically, so they are still
     * compile-time constants of Styleable.
     */
    @StyleableRes public static final int attr2640 = 2640;

    // Styleable attribute index constants.

      @StyleableRes
      public final static int attr2077 = 2077;
      /**
       * Values in this last Styleable block run from 2077 to 3160 and are again unsorted; attr2636
       * follows attr2077.
       */
      @StyleableRes
      public final static int attr2636 = 2636;
      @StyleableRes
      public final static int attr2637 = 2637;
      @StyleableRes
      public final static int attr2639 = 2639;
      @StyleableRes
      public final static int attr2496 = 2496;
      @StyleableRes
      public final static int attr2641 = 2641;
      @StyleableRes
      public final static int attr2399 = 2399;
      @StyleableRes
      public final static int attr2397 = 2397;
      @StyleableRes
      public final static int attr2643 = 2643;
      @StyleableRes
      public final static int attr2642 = 2642;
      @StyleableRes
      public final static int attr2644 = 2644;
      @StyleableRes
      public final static int attr2662 = 2662;
      @StyleableRes
      public final static int attr2651 = 2651;
      @StyleableRes
      public final static int attr2646 = 2646;
      @StyleableRes
      public final static int attr2645 = 2645;
      @StyleableRes
      public final static int attr2647 = 2647;
      @StyleableRes
      public final static int attr2650 = 2650;
      @StyleableRes
      public final static int attr2653 = 2653;
      @StyleableRes
      public final static int attr2652 = 2652;
      @StyleableRes
      public final static int attr2657 = 2657;
      @StyleableRes
      public final static int attr2659 = 2659;
      @StyleableRes
      public final static int attr2658 = 2658;
      @StyleableRes
      public final static int attr2660 = 2660;
      @StyleableRes
      public final static int attr2661 = 2661;
      @StyleableRes
      public final static int attr2438 = 2438;
      @StyleableRes
      public final static int attr2556 = 2556;
      @StyleableRes
      public final static int attr2615 = 2615;
      @StyleableRes
      public final static int attr2665 = 2665;
      @StyleableRes
      public final static int attr2663 = 2663;
      @StyleableRes
      public final static int attr2664 = 2664;
      @StyleableRes
      public final static int attr2666 = 2666;
      @StyleableRes
      public final static int attr2655 = 2655;
      @StyleableRes
      public final static int attr2667 = 2667;
      @StyleableRes
      public final static int attr2668 = 2668;
      @StyleableRes
      public final static int attr2670 = 2670;
      @StyleableRes
      public final static int attr2669 = 2669;
      @StyleableRes
      public final static int attr2671 = 2671;
      @StyleableRes
      public final static int attr2683 = 2683;
      @StyleableRes
      public final static int attr2675 = 2675;
      @StyleableRes
      public final static int attr2672 = 2672;
      @StyleableRes
      public final static int attr2674 = 2674;
      @StyleableRes
      public final static int attr2677 = 2677;
      @StyleableRes
      public final static int attr2676 = 2676;
      @StyleableRes
      public final static int attr2678 = 2678;
      @StyleableRes
      public final static int attr2679 = 2679;
      @StyleableRes
      public final static int attr2680 = 2680;
      @StyleableRes
      public final static int attr2681 = 2681;
      @StyleableRes
      public final static int attr2682 = 2682;
      @StyleableRes
      public final static int attr2688 = 2688;
      @StyleableRes
      public final static int attr2685 = 2685;
      @StyleableRes
      public final static int attr2684 = 2684;
      @StyleableRes
      public final static int attr2686 = 2686;
      @StyleableRes
      public final static int attr2687 = 2687;
      @StyleableRes
      public final static int attr2689 = 2689;
      @StyleableRes
      public final static int attr2690 = 2690;
      @StyleableRes
      public final static int attr2691 = 2691;
      @StyleableRes
      public final static int attr2693 = 2693;
      @StyleableRes
      public final static int attr2692 = 2692;
      @StyleableRes
      public final static int attr2694 = 2694;
      @StyleableRes
      public final static int attr2695 = 2695;
      @StyleableRes
      public final static int attr2699 = 2699;
      @StyleableRes
      public final static int attr2697 = 2697;
      @StyleableRes
      public final static int attr2696 = 2696;
      @StyleableRes
      public final static int attr2698 = 2698;
      @StyleableRes
      public final static int attr2701 = 2701;
      @StyleableRes
      public final static int attr2700 = 2700;
      @StyleableRes
      public final static int attr2702 = 2702;
      @StyleableRes
      public final static int attr2703 = 2703;
      @StyleableRes
      public final static int attr2705 = 2705;
      @StyleableRes
      public final static int attr2704 = 2704;
      @StyleableRes
      public final static int attr2706 = 2706;
      @StyleableRes
      public final static int attr2707 = 2707;
      @StyleableRes
      public final static int attr2724 = 2724;
      @StyleableRes
      public final static int attr2712 = 2712;
      @StyleableRes
      public final static int attr2709 = 2709;
      @StyleableRes
      public final static int attr2708 = 2708;
      @StyleableRes
      public final static int attr2710 = 2710;
      @StyleableRes
      public final static int attr2711 = 2711;
      @StyleableRes
      public final static int attr2714 = 2714;
      @StyleableRes
      public final static int attr2713 = 2713;
      @StyleableRes
      public final static int attr2716 = 2716;
      @StyleableRes
      public final static int attr2718 = 2718;
      @StyleableRes
      public final static int attr2717 = 2717;
      @StyleableRes
      public final static int attr2719 = 2719;
      @StyleableRes
      public final static int attr2720 = 2720;
      @StyleableRes
      public final static int attr2729 = 2729;
      @StyleableRes
      public final static int attr2726 = 2726;
      @StyleableRes
      public final static int attr2727 = 2727;
      @StyleableRes
      public final static int attr2728 = 2728;
      @StyleableRes
      public final static int attr2731 = 2731;
      @StyleableRes
      public final static int attr2730 = 2730;
      @StyleableRes
      public final static int attr2732 = 2732;
      @StyleableRes
      public final static int attr2733 = 2733;
      @StyleableRes
      public final static int attr2734 = 2734;
      @StyleableRes
      public final static int attr2735 = 2735;
      @StyleableRes
      public final static int attr2736 = 2736;
      /**
       * attr2249 is placed between attr2736 and attr2737. Its small value still falls within the
       * Styleable block, so only its position is unusual.
       */
      @StyleableRes
      public final static int attr2249 = 2249;
      @StyleableRes
      public final static int attr2737 = 2737;
      @StyleableRes
      public final static int attr2715 = 2715;
      @StyleableRes
      public final static int attr2738 = 2738;
      @StyleableRes
      public final static int attr2739 = 2739;
      @StyleableRes
      public final static int attr2740 = 2740;
      @StyleableRes
      public final static int attr2725 = 2725;
      @StyleableRes
      public final static int attr2741 = 2741;
      @StyleableRes
      public final static int attr2742 = 2742;
      @StyleableRes
      public final static int attr2743 = 2743;
      @StyleableRes
      public final static int attr2673 = 2673;
      @StyleableRes
      public final static int attr2618 = 2618;
      @StyleableRes
      public final static int attr2421 = 2421;
      @StyleableRes
      public final static int attr2412 = 2412;
      /**
       * attr2272 is another low value declared among fields in the 2600s. Position and value are
       * independent throughout this class.
       */
      @StyleableRes
      public final static int attr2272 = 2272;
      @StyleableRes
      public final static int attr2648 = 2648;
      @StyleableRes
      public final static int attr2656 = 2656;
      @StyleableRes
      public final static int attr2654 = 2654;
      @StyleableRes
      public final static int attr2339 = 2339;
      @StyleableRes
      public final static int attr2744 = 2744;
      @StyleableRes
      public final static int attr2746 = 2746;
      @StyleableRes
      public final static int attr2748 = 2748;
      @StyleableRes
      public final static int attr2747 = 2747;
      @StyleableRes
      public final static int attr2749 = 2749;
      @StyleableRes
      public final static int attr2750 = 2750;
      @StyleableRes
      public final static int attr2758 = 2758;
      @StyleableRes
      public final static int attr2753 = 2753;
      @StyleableRes
      public final static int attr2751 = 2751;
      @StyleableRes
      public final static int attr2596 = 2596;
      @StyleableRes
      public final static int attr2752 = 2752;
      @StyleableRes
      public final static int attr2754 = 2754;
      @StyleableRes
      public final static int attr2461 = 2461;
      @StyleableRes
      public final static int attr2755 = 2755;
      @StyleableRes
      public final static int attr2756 = 2756;
      @StyleableRes
      public final static int attr2757 = 2757;
      @StyleableRes
      public final static int attr2598 = 2598;
      @StyleableRes
      public final static int attr2762 = 2762;
      @StyleableRes
      public final static int attr2759 = 2759;
      @StyleableRes
      public final static int attr2760 = 2760;
      @StyleableRes
      public final static int attr2764 = 2764;
      @StyleableRes
      public final static int attr2763 = 2763;
      @StyleableRes
      public final static int attr2765 = 2765;
      @StyleableRes
      public final static int attr2766 = 2766;
      @StyleableRes
      public final static int attr2767 = 2767;
      @StyleableRes
      public final static int attr2761 = 2761;
      @StyleableRes
      public final static int attr2768 = 2768;
      @StyleableRes
      public final static int attr2649 = 2649;
      @StyleableRes
      public final static int attr2771 = 2771;
      @StyleableRes
      public final static int attr2769 = 2769;
      @StyleableRes
      public final static int attr2599 = 2599;
      @StyleableRes
      public final static int attr2770 = 2770;
      @StyleableRes
      public final static int attr2772 = 2772;
      @StyleableRes
      public final static int attr2594 = 2594;
      @StyleableRes
      public final static int attr2745 = 2745;
      @StyleableRes
      public final static int attr2773 = 2773;
      @StyleableRes
      public final static int attr2775 = 2775;
      @StyleableRes
      public final static int attr2774 = 2774;
      @StyleableRes
      public final static int attr2776 = 2776;
      @StyleableRes
      public final static int attr2777 = 2777;
      @StyleableRes
      public final static int attr2788 = 2788;
      @StyleableRes
      public final static int attr2778 = 2778;
      @StyleableRes
      public final static int attr2779 = 2779;
      @StyleableRes
      public final static int attr2781 = 2781;
      @StyleableRes
      public final static int attr2780 = 2780;
      @StyleableRes
      public final static int attr2782 = 2782;
      @StyleableRes
      public final static int attr2783 = 2783;
      @StyleableRes
      public final static int attr2785 = 2785;
      @StyleableRes
      public final static int attr2784 = 2784;
      @StyleableRes
      public final static int attr2786 = 2786;
      @StyleableRes
      public final static int attr2787 = 2787;
      @StyleableRes
      public final static int attr2793 = 2793;
      @StyleableRes
      public final static int attr2789 = 2789;
      @StyleableRes
      public final static int attr2790 = 2790;
      @StyleableRes
      public final static int attr2791 = 2791;
      @StyleableRes
      public final static int attr2795 = 2795;
      @StyleableRes
      public final static int attr2794 = 2794;
      @StyleableRes
      public final static int attr2796 = 2796;
      @StyleableRes
      public final static int attr2797 = 2797;
      @StyleableRes
      public final static int attr2798 = 2798;
      @StyleableRes
      public final static int attr2799 = 2799;
      @StyleableRes
      public final static int attr2800 = 2800;
      @StyleableRes
      public final static int attr2792 = 2792;
      @StyleableRes
      public final static int attr2802 = 2802;
      @StyleableRes
      public final static int attr2801 = 2801;
      @StyleableRes
      public final static int attr2803 = 2803;
      @StyleableRes
      public final static int attr2804 = 2804;
      @StyleableRes
      public final static int attr2806 = 2806;
      @StyleableRes
      public final static int attr2805 = 2805;
      @StyleableRes
      public final static int attr2807 = 2807;
      @StyleableRes
      public final static int attr2809 = 2809;
      @StyleableRes
      public final static int attr2808 = 2808;
      @StyleableRes
      public final static int attr2810 = 2810;
      @StyleableRes
      public final static int attr2811 = 2811;
      @StyleableRes
      public final static int attr2428 = 2428;
      @StyleableRes
      public final static int attr2813 = 2813;
      @StyleableRes
      public final static int attr2812 = 2812;
      @StyleableRes
      public final static int attr2814 = 2814;
      @StyleableRes
      public final static int attr2815 = 2815;
      @StyleableRes
      public final static int attr2816 = 2816;
      @StyleableRes
      public final static int attr2587 = 2587;
      @StyleableRes
      public final static int attr2817 = 2817;
      @StyleableRes
      public final static int attr2818 = 2818;
      @StyleableRes
      public final static int attr2820 = 2820;
      @StyleableRes
      public final static int attr2819 = 2819;
      @StyleableRes
      public final static int attr2821 = 2821;
      @StyleableRes
      public final static int attr2822 = 2822;
      @StyleableRes
      public final static int attr2340 = 2340;
      @StyleableRes
      public final static int attr2087 = 2087;
      @StyleableRes
      public final static int attr2823 = 2823;
      @StyleableRes
      public final static int attr2824 = 2824;
      @StyleableRes
      public final static int attr2620 = 2620;
      @StyleableRes
      public final static int attr2595 = 2595;
      @StyleableRes
      public final static int attr2088 = 2088;
      @StyleableRes
      public final static int attr2638 = 2638;
      @StyleableRes
      public final static int attr2089 = 2089;
      @StyleableRes
      public final static int attr2402 = 2402;
      @StyleableRes
      public final static int attr2825 = 2825;
      @StyleableRes
      public final static int attr2826 = 2826;
      @StyleableRes
      public final static int attr2723 = 2723;
      @StyleableRes
      public final static int attr2830 = 2830;
      @StyleableRes
      public final static int attr2827 = 2827;
      @StyleableRes
      public final static int attr2828 = 2828;
      @StyleableRes
      public final static int attr2829 = 2829;
      @StyleableRes
      public final static int attr2831 = 2831;
      @StyleableRes
      public final static int attr2833 = 2833;
      @StyleableRes
      public final static int attr2832 = 2832;
      @StyleableRes
      public final static int attr2834 = 2834;
      @StyleableRes
      public final static int attr2839 = 2839;
      @StyleableRes
      public final static int attr2836 = 2836;
      @StyleableRes
      public final static int attr2835 = 2835;
      @StyleableRes
      public final static int attr2838 = 2838;
      @StyleableRes
      public final static int attr2837 = 2837;
      @StyleableRes
      public final static int attr2841 = 2841;
      @StyleableRes
      public final static int attr2840 = 2840;
      @StyleableRes
      public final static int attr2842 = 2842;
      @StyleableRes
      public final static int attr2844 = 2844;
      @StyleableRes
      public final static int attr2843 = 2843;
      @StyleableRes
      public final static int attr2845 = 2845;
      @StyleableRes
      public final static int attr2850 = 2850;
      @StyleableRes
      public final static int attr2847 = 2847;
      @StyleableRes
      public final static int attr2846 = 2846;
      @StyleableRes
      public final static int attr2848 = 2848;
      @StyleableRes
      public final static int attr2849 = 2849;
      @StyleableRes
      public final static int attr2851 = 2851;
      @StyleableRes
      public final static int attr2852 = 2852;
      @StyleableRes
      public final static int attr2855 = 2855;
      @StyleableRes
      public final static int attr2853 = 2853;
      @StyleableRes
      public final static int attr2856 = 2856;
      @StyleableRes
      public final static int attr2857 = 2857;
      /**
       * attr3160 holds the largest value in Styleable and in the whole file. The field after it
       * drops back to 2998 and then to 2867, which again shows that position carries no meaning.
       */
      @StyleableRes
      public final static int attr3160 = 3160;
      @StyleableRes
      public final static int attr2998 = 2998;
      @StyleableRes
      public final static int attr2867 = 2867;
      @StyleableRes
      public final static int attr2859 = 2859;
      @StyleableRes
      public final static int attr2860 = 2860;
      @StyleableRes
      public final static int attr2861 = 2861;
      @StyleableRes
      public final static int attr2862 = 2862;
      @StyleableRes
      public final static int attr2864 = 2864;
      @StyleableRes
      public final static int attr2863 = 2863;
      @StyleableRes
      public final static int attr2865 = 2865;
      @StyleableRes
      public final static int attr2866 = 2866;
      @StyleableRes
      public final static int attr2873 = 2873;
      @StyleableRes
      public final static int attr2868 = 2868;
      @StyleableRes
      public final static int attr2869 = 2869;
      @StyleableRes
      public final static int attr2871 = 2871;
      @StyleableRes
      public final static int attr2881 = 2881;
      @StyleableRes
      public final static int attr2886 = 2886;
      @StyleableRes
      public final static int attr2885 = 2885;
      @StyleableRes
      public final static int attr2889 = 2889;
      @StyleableRes
      public final static int attr2891 = 2891;
      @StyleableRes
      public final static int attr2896 = 2896;
      @StyleableRes
      public final static int attr2893 = 2893;
      @StyleableRes
      public final static int attr2892 = 2892;
      @StyleableRes
      public final static int attr2895 = 2895;
      @StyleableRes
      public final static int attr2898 = 2898;
      @StyleableRes
      public final static int attr2897 = 2897;
      @StyleableRes
      public final static int attr2900 = 2900;
      @StyleableRes
      public final static int attr2902 = 2902;
      @StyleableRes
      public final static int attr2904 = 2904;
      @StyleableRes
      public final static int attr2903 = 2903;
      @StyleableRes
      public final static int attr2914 = 2914;
      @StyleableRes
      public final static int attr2909 = 2909;
      @StyleableRes
      public final static int attr2908 = 2908;
      @StyleableRes
      public final static int attr2911 = 2911;
      @StyleableRes
      public final static int attr2913 = 2913;
      @StyleableRes
      public final static int attr2918 = 2918;
      @StyleableRes
      public final static int attr2917 = 2917;
      @StyleableRes
      public final static int attr2919 = 2919;
      /**
       * attr2920 is the last member of Styleable. The brace that follows closes Styleable, so
       * Style below is a sibling nested class of ResourceIds and is reached as ResourceIds.Style.
       */
      @StyleableRes
      public final static int attr2920 = 2920;
    }
    /**
    * Generated resource IDs.
    */
    public static final class Style {
        /**
         * Style is the only group written with hexadecimal literals, and each literal equals the
         * number in the field name: 0x679 is 6*256 + 7*16 + 9 = 1657, matching Style1657. The
         * block spans 0x671 (1649) to 0x7de (2014). It sits right after StringIds, which ends at
         * 1648, and right before Styleable, which starts at 2015.
         */
        @StyleRes public static final int Style1657 = 0x679;
        /**
         * Style1649 = 0x671 = 1536 + 112 + 1 = 1649 is the smallest Style value. A new style value
         * written in hex can be converted the same way to confirm it lies between 1649 and 2014.
         */
        @StyleRes public static final int Style1649 = 0x671;
        @StyleRes public static final int Style1650 = 0x672;
        @StyleRes public static final int Style1651 = 0x673;
        @StyleRes public static final int Style1652 = 0x674;
        @StyleRes public static final int Style1654 = 0x676;
        @StyleRes public static final int Style1653 = 0x675;
        @StyleRes public static final int Style1655 = 0x677;
        @StyleRes public static final int Style1656 = 0x678;
        @StyleRes public static final int Style1658 = 0x67a;
        @StyleRes public static final int Style1659 = 0x67b;
        @StyleRes public static final int Style1660 = 0x67c;
        @StyleRes public static final int Style1662 = 0x67e;
        @StyleRes public static final int Style1661 = 0x67d;
        @StyleRes public static final int Style1663 = 0x67f;
        @StyleRes public static final int Style1664 = 0x680;
        @StyleRes public static final int Style1666 = 0x682;
        @StyleRes public static final int Style1665 = 0x681;
        @StyleRes public static final int Style1667 = 0x683;
        @StyleRes public static final int Style1672 = 0x688;
        @StyleRes public static final int Style1669 = 0x685;
        @StyleRes public static final int Style1668 = 0x684;
        @StyleRes public static final int Style1670 = 0x686;
        @StyleRes public static final int Style1671 = 0x687;
        @StyleRes public static final int Style1674 = 0x68a;
        @StyleRes public static final int Style1673 = 0x689;
        @StyleRes public static final int Style1675 = 0x68b;
        @StyleRes public static final int Style1677 = 0x68d;
        @StyleRes public static final int Style1676 = 0x68c;
        @StyleRes public static final int Style1678 = 0x68e;
        @StyleRes public static final int Style1679 = 0x68f;
        @StyleRes public static final int Style1690 = 0x69a;
        @StyleRes public static final int Style1683 = 0x693;
        @StyleRes public static final int Style1680 = 0x690;
        @StyleRes public static final int Style1681 = 0x691;
        @StyleRes public static final int Style1682 = 0x692;
        @StyleRes public static final int Style1684 = 0x694;
        @StyleRes public static final int Style1685 = 0x695;
        @StyleRes public static final int Style1687 = 0x697;
        @StyleRes public static final int Style1686 = 0x696;
        @StyleRes public static final int Style1688 = 0x698;
        @StyleRes public static final int Style1689 = 0x699;
        @StyleRes public static final int Style1694 = 0x69e;
        @StyleRes public static final int Style1692 = 0x69c;
        @StyleRes public static final int Style1691 = 0x69b;
        @StyleRes public static final int Style1693 = 0x69d;
        @StyleRes public static final int Style1695 = 0x69f;
        @StyleRes public static final int Style1697 = 0x6a1;
        @StyleRes public static final int Style1698 = 0x6a2;
        @StyleRes public static final int Style1699 = 0x6a3;
        @StyleRes public static final int Style1700 = 0x6a4;
        @StyleRes public static final int Style1701 = 0x6a5;
        @StyleRes public static final int Style1702 = 0x6a6;
        @StyleRes public static final int Style1703 = 0x6a7;
        @StyleRes public static final int Style1704 = 0x6a8;
        @StyleRes public static final int Style1705 = 0x6a9;
        @StyleRes public static final int Style1706 = 0x6aa;
        @StyleRes public static final int Style1708 = 0x6ac;
        @StyleRes public static final int Style1707 = 0x6ab;
        @StyleRes public static final int Style1709 = 0x6ad;
        @StyleRes public static final int Style1710 = 0x6ae;
        /**
         * Style1824 = 0x720, which is 7*256 + 2*16 = 1792 + 32 = 1824. The jump from 0x6ae just
         * before it shows that Style fields are not declared in numeric order either.
         */
        @StyleRes public static final int Style1824 = 0x720;
        @StyleRes public static final int Style1766 = 0x6e6;
        @StyleRes public static final int Style1742 = 0x6ce;
        @StyleRes public static final int Style1733 = 0x6c5;
        @StyleRes public static final int Style1730 = 0x6c2;
        @StyleRes public static final int Style1731 = 0x6c3;
        @StyleRes public static final int Style1732 = 0x6c4;
        @StyleRes public static final int Style1735 = 0x6c7;
        @StyleRes public static final int Style1734 = 0x6c6;
        @StyleRes public static final int Style1736 = 0x6c8;
        @StyleRes public static final int Style1737 = 0x6c9;
        @StyleRes public static final int Style1738 = 0x6ca;
        @StyleRes public static final int Style1740 = 0x6cc;
        @StyleRes public static final int Style1741 = 0x6cd;
        @StyleRes public static final int Style1749 = 0x6d5;
        @StyleRes public static final int Style1746 = 0x6d2;
        @StyleRes public static final int Style1743 = 0x6cf;
        @StyleRes public static final int Style1747 = 0x6d3;
        @StyleRes public static final int Style1751 = 0x6d7;
        @StyleRes public static final int Style1750 = 0x6d6;
        @StyleRes public static final int Style1752 = 0x6d8;
        @StyleRes public static final int Style1753 = 0x6d9;
        @StyleRes public static final int Style1755 = 0x6db;
        @StyleRes public static final int Style1754 = 0x6da;
        @StyleRes public static final int Style1756 = 0x6dc;
        @StyleRes public static final int Style1739 = 0x6cb;
        @StyleRes public static final int Style1760 = 0x6e0;
        @StyleRes public static final int Style1757 = 0x6dd;
        @StyleRes public static final int Style1758 = 0x6de;
        @StyleRes public static final int Style1759 = 0x6df;
        @StyleRes public static final int Style1745 = 0x6d1;
        @StyleRes public static final int Style1761 = 0x6e1;
        @StyleRes public static final int Style1762 = 0x6e2;
        @StyleRes public static final int Style1763 = 0x6e3;
        @StyleRes public static final int Style1744 = 0x6d0;
        @StyleRes public static final int Style1764 = 0x6e4;
        @StyleRes public static final int Style1765 = 0x6e5;
        @StyleRes public static final int Style1782 = 0x6f6;
        @StyleRes public static final int Style1775 = 0x6ef;
        @StyleRes public static final int Style1773 = 0x6ed;
        @StyleRes public static final int Style1767 = 0x6e7;
        @StyleRes public static final int Style1774 = 0x6ee;
        @StyleRes public static final int Style1771 = 0x6eb;
        @StyleRes public static final int Style1778 = 0x6f2;
        @StyleRes public static final int Style1776 = 0x6f0;
        @StyleRes public static final int Style1769 = 0x6e9;
        @StyleRes public static final int Style1779 = 0x6f3;
        @StyleRes public static final int Style1780 = 0x6f4;
        @StyleRes public static final int Style1781 = 0x6f5;
        @StyleRes public static final int Style1748 = 0x6d4;
        @StyleRes public static final int Style1783 = 0x6f7;
        @StyleRes public static final int Style1777 = 0x6f1;
        @StyleRes public static final int Style1785 = 0x6f9;
        @StyleRes public static final int Style1786 = 0x6fa;
        @StyleRes public static final int Style1729 = 0x6c1;
        @StyleRes public static final int Style1787 = 0x6fb;
        @StyleRes public static final int Style1788 = 0x6fc;
        @StyleRes public static final int Style1792 = 0x700;
        @StyleRes public static final int Style1772 = 0x6ec;
        @StyleRes public static final int Style1789 = 0x6fd;
        @StyleRes public static final int Style1790 = 0x6fe;
        @StyleRes public static final int Style1791 = 0x6ff;
        @StyleRes public static final int Style1768 = 0x6e8;
        @StyleRes public static final int Style1793 = 0x701;
        @StyleRes public static final int Style1794 = 0x702;
        @StyleRes public static final int Style1770 = 0x6ea;
        @StyleRes public static final int Style1795 = 0x703;
        @StyleRes public static final int Style1796 = 0x704;
        @StyleRes public static final int Style1797 = 0x705;
        @StyleRes public static final int Style1799 = 0x707;
        @StyleRes public static final int Style1798 = 0x706;
        @StyleRes public static final int Style1800 = 0x708;
        @StyleRes public static final int Style1801 = 0x709;
        @StyleRes public static final int Style1804 = 0x70c;
        @StyleRes public static final int Style1803 = 0x70b;
        @StyleRes public static final int Style1805 = 0x70d;
        @StyleRes public static final int Style1806 = 0x70e;
        @StyleRes public static final int Style1808 = 0x710;
        @StyleRes public static final int Style1807 = 0x70f;
        @StyleRes public static final int Style1809 = 0x711;
        @StyleRes public static final int Style1810 = 0x712;
        /**
         * Style1696 = 0x6a0, that is 6*256 + 10*16 = 1536 + 160 = 1696. It sits among values near
         * 0x713, another case where declaration order and value order differ.
         */
        @StyleRes public static final int Style1696 = 0x6a0;
        @StyleRes public static final int Style1811 = 0x713;
        @StyleRes public static final int Style1816 = 0x718;
        @StyleRes public static final int Style1813 = 0x715;
        @StyleRes public static final int Style1812 = 0x714;
        @StyleRes public static final int Style1814 = 0x716;
        @StyleRes public static final int Style1815 = 0x717;
        @StyleRes public static final int Style1818 = 0x71a;
        @StyleRes public static final int Style1817 = 0x719;
        @StyleRes public static final int Style1819 = 0x71b;
        @StyleRes public static final int Style1821 = 0x71d;
        @StyleRes public static final int Style1820 = 0x71c;
        @StyleRes public static final int Style1822 = 0x71e;
        @StyleRes public static final int Style1823 = 0x71f;
        @StyleRes public static final int Style1866 = 0x74a;
        @StyleRes public static final int Style1839 = 0x72f;
        @StyleRes public static final int Style1830 = 0x726;
        @StyleRes public static final int Style1828 = 0x724;
        @StyleRes public static final int Style1825 = 0x721;
        @StyleRes public static final int Style1829 = 0x725;
        @StyleRes public static final int Style1831 = 0x727;
        @StyleRes public static final int Style1833 = 0x729;
        @StyleRes public static final int Style1834 = 0x72a;
        @StyleRes public static final int Style1836 = 0x72c;
        @StyleRes public static final int Style1835 = 0x72b;
        @StyleRes public static final int Style1837 = 0x72d;
        @StyleRes public static final int Style1713 = 0x6b1;
        @StyleRes public static final int Style1841 = 0x731;
        @StyleRes public static final int Style1840 = 0x730;
        @StyleRes public static final int Style1842 = 0x732;
        @StyleRes public static final int Style1843 = 0x733;
        @StyleRes public static final int Style1846 = 0x736;
        @StyleRes public static final int Style1844 = 0x734;
        @StyleRes public static final int Style1847 = 0x737;
        @StyleRes public static final int Style1848 = 0x738;
        @StyleRes public static final int Style1851 = 0x73b;
        @StyleRes public static final int Style1849 = 0x739;
        @StyleRes public static final int Style1852 = 0x73c;
        @StyleRes public static final int Style1853 = 0x73d;
        @StyleRes public static final int Style1859 = 0x743;
        @StyleRes public static final int Style1856 = 0x740;
        @StyleRes public static final int Style1854 = 0x73e;
        @StyleRes public static final int Style1857 = 0x741;
        @StyleRes public static final int Style1858 = 0x742;
        @StyleRes public static final int Style1860 = 0x744;
        @StyleRes public static final int Style1861 = 0x745;
        @StyleRes public static final int Style1862 = 0x746;
        @StyleRes public static final int Style1864 = 0x748;
        @StyleRes public static final int Style1863 = 0x747;
        @StyleRes public static final int Style1865 = 0x749;
        @StyleRes public static final int Style1879 = 0x757;
        @StyleRes public static final int Style1870 = 0x74e;
        @StyleRes public static final int Style1867 = 0x74b;
        @StyleRes public static final int Style1868 = 0x74c;
        @StyleRes public static final int Style1869 = 0x74d;
        @StyleRes public static final int Style1872 = 0x750;
        @StyleRes public static final int Style1871 = 0x74f;
        @StyleRes public static final int Style1873 = 0x751;
        @StyleRes public static final int Style1875 = 0x753;
        @StyleRes public static final int Style1874 = 0x752;
        @StyleRes public static final int Style1876 = 0x754;
        @StyleRes public static final int Style1877 = 0x755;
        @StyleRes public static final int Style1884 = 0x75c;
        @StyleRes public static final int Style1881 = 0x759;
        @StyleRes public static final int Style1880 = 0x758;
        @StyleRes public static final int Style1882 = 0x75a;
        @StyleRes public static final int Style1886 = 0x75e;
        @StyleRes public static final int Style1885 = 0x75d;
        @StyleRes public static final int Style1887 = 0x75f;
        @StyleRes public static final int Style1890 = 0x762;
        @StyleRes public static final int Style1889 = 0x761;
        @StyleRes public static final int Style1891 = 0x763;
        @StyleRes public static final int Style1892 = 0x764;
        @StyleRes public static final int Style1893 = 0x765;
        @StyleRes public static final int Style1894 = 0x766;
        @StyleRes public static final int Style1907 = 0x773;
        @StyleRes public static final int Style1714 = 0x6b2;
        @StyleRes public static final int Style1897 = 0x769;
        @StyleRes public static final int Style1896 = 0x768;
        @StyleRes public static final int Style1898 = 0x76a;
        @StyleRes public static final int Style1900 = 0x76c;
        @StyleRes public static final int Style1899 = 0x76b;
        @StyleRes public static final int Style1901 = 0x76d;
        @StyleRes public static final int Style1903 = 0x76f;
        @StyleRes public static final int Style1902 = 0x76e;
        @StyleRes public static final int Style1904 = 0x770;
        @StyleRes public static final int Style1905 = 0x771;
        @StyleRes public static final int Style1911 = 0x777;
        @StyleRes public static final int Style1909 = 0x775;
        @StyleRes public static final int Style1908 = 0x774;
        @StyleRes public static final int Style1910 = 0x776;
        @StyleRes public static final int Style1913 = 0x779;
        @StyleRes public static final int Style1912 = 0x778;
        @StyleRes public static final int Style1914 = 0x77a;
        @StyleRes public static final int Style1915 = 0x77b;
        @StyleRes public static final int Style1917 = 0x77d;
        @StyleRes public static final int Style1916 = 0x77c;
        @StyleRes public static final int Style1895 = 0x767;
        @StyleRes public static final int Style1918 = 0x77e;
        @StyleRes public static final int Style1715 = 0x6b3;
        @StyleRes public static final int Style1920 = 0x780;
        @StyleRes public static final int Style1919 = 0x77f;
        @StyleRes public static final int Style1921 = 0x781;
        @StyleRes public static final int Style1922 = 0x782;
        @StyleRes public static final int Style1924 = 0x784;
        @StyleRes public static final int Style1923 = 0x783;
        @StyleRes public static final int Style1925 = 0x785;
        @StyleRes public static final int Style1926 = 0x786;
        @StyleRes public static final int Style1928 = 0x788;
        @StyleRes public static final int Style1929 = 0x789;
        /**
         * Style1965 = 0x7ad, computed as 7*256 + 10*16 + 13 = 1792 + 160 + 13 = 1965. The values
         * after it, down to 0x78a, are smaller.
         */
        @StyleRes public static final int Style1965 = 0x7ad;
        @StyleRes public static final int Style1942 = 0x796;
        @StyleRes public static final int Style1935 = 0x78f;
        @StyleRes public static final int Style1931 = 0x78b;
        @StyleRes public static final int Style1930 = 0x78a;
        @StyleRes public static final int Style1932 = 0x78c;
        @StyleRes public static final int Style1933 = 0x78d;
        @StyleRes public static final int Style1936 = 0x790;
        @StyleRes public static final int Style1937 = 0x791;
        @StyleRes public static final int Style1939 = 0x793;
        @StyleRes public static final int Style1938 = 0x792;
        @StyleRes public static final int Style1940 = 0x794;
        @StyleRes public static final int Style1941 = 0x795;
        @StyleRes public static final int Style1716 = 0x6b4;
        @StyleRes public static final int Style1944 = 0x798;
        @StyleRes public static final int Style1943 = 0x797;
        @StyleRes public static final int Style1945 = 0x799;
        @StyleRes public static final int Style1947 = 0x79b;
        @StyleRes public static final int Style1946 = 0x79a;
        @StyleRes public static final int Style1948 = 0x79c;
        @StyleRes public static final int Style1949 = 0x79d;
        @StyleRes public static final int Style1951 = 0x79f;
        @StyleRes public static final int Style1950 = 0x79e;
        @StyleRes public static final int Style1952 = 0x7a0;
        @StyleRes public static final int Style1953 = 0x7a1;
        @StyleRes public static final int Style1957 = 0x7a5;
        @StyleRes public static final int Style1954 = 0x7a2;
        @StyleRes public static final int Style1955 = 0x7a3;
        @StyleRes public static final int Style1956 = 0x7a4;
        @StyleRes public static final int Style1959 = 0x7a7;
        @StyleRes public static final int Style1958 = 0x7a6;
        @StyleRes public static final int Style1960 = 0x7a8;
        @StyleRes public static final int Style1961 = 0x7a9;
        @StyleRes public static final int Style1963 = 0x7ab;
        @StyleRes public static final int Style1962 = 0x7aa;
        @StyleRes public static final int Style1964 = 0x7ac;
        @StyleRes public static final int Style1971 = 0x7b3;
        @StyleRes public static final int Style1967 = 0x7af;
        @StyleRes public static final int Style1968 = 0x7b0;
        @StyleRes public static final int Style1969 = 0x7b1;
        @StyleRes public static final int Style1720 = 0x6b8;
        @StyleRes public static final int Style1972 = 0x7b4;
        @StyleRes public static final int Style1719 = 0x6b7;
        @StyleRes public static final int Style1975 = 0x7b7;
        @StyleRes public static final int Style1976 = 0x7b8;
        @StyleRes public static final int Style1977 = 0x7b9;
        @StyleRes public static final int Style1978 = 0x7ba;
        @StyleRes public static final int Style1855 = 0x73f;
        @StyleRes public static final int Style1979 = 0x7bb;
        @StyleRes public static final int Style1980 = 0x7bc;
        @StyleRes public static final int Style1970 = 0x7b2;
        @StyleRes public static final int Style1981 = 0x7bd;
        @StyleRes public static final int Style1983 = 0x7bf;
        @StyleRes public static final int Style1984 = 0x7c0;
        @StyleRes public static final int Style1986 = 0x7c2;
        @StyleRes public static final int Style1985 = 0x7c1;
        @StyleRes public static final int Style1987 = 0x7c3;
        @StyleRes public static final int Style1988 = 0x7c4;
        @StyleRes public static final int Style1827 = 0x723;
        @StyleRes public static final int Style1989 = 0x7c5;
        @StyleRes public static final int Style1982 = 0x7be;
        @StyleRes public static final int Style1990 = 0x7c6;
        @StyleRes public static final int Style2001 = 0x7d1;
        @StyleRes public static final int Style1992 = 0x7c8;
        @StyleRes public static final int Style1966 = 0x7ae;
        @StyleRes public static final int Style1991 = 0x7c7;
        @StyleRes public static final int Style1995 = 0x7cb;
        @StyleRes public static final int Style1994 = 0x7ca;
        @StyleRes public static final int Style1993 = 0x7c9;
        @StyleRes public static final int Style1996 = 0x7cc;
        @StyleRes public static final int Style1998 = 0x7ce;
        @StyleRes public static final int Style1997 = 0x7cd;
        @StyleRes public static final int Style1999 = 0x7cf;
        @StyleRes public static final int Style2006 = 0x7d6;
        @StyleRes public static final int Style2003 = 0x7d3;
        @StyleRes public static final int Style2002 = 0x7d2;
        @StyleRes public static final int Style2004 = 0x7d4;
        @StyleRes public static final int Style2005 = 0x7d5;
        @StyleRes public static final int Style2008 = 0x7d8;
        @StyleRes public static final int Style2007 = 0x7d7;
        @StyleRes public static final int Style2009 = 0x7d9;
        @StyleRes public static final int Style2011 = 0x7db;
        @StyleRes public static final int Style2010 = 0x7da;
        /**
         * Style2013 = 0x7dd = 1792 + 208 + 13 = 2013, one below the largest Style value. After the
         * field that follows, the list returns to values scattered through the block.
         */
        @StyleRes public static final int Style2012 = 0x7dc;
        @StyleRes public static final int Style2013 = 0x7dd;
        @StyleRes public static final int Style1717 = 0x6b5;
        /**
         * Style2014 = 0x7de = 1792 + 208 + 14 = 2014 is the largest Style value, one below the
         * first Styleable value 2015.
         */
        @StyleRes public static final int Style2014 = 0x7de;
        @StyleRes public static final int Style1927 = 0x787;
        @StyleRes public static final int Style1728 = 0x6c0;
        @StyleRes public static final int Style2000 = 0x7d0;
        @StyleRes public static final int Style1826 = 0x722;
        @StyleRes public static final int Style1726 = 0x6be;
        @StyleRes public static final int Style1724 = 0x6bc;
        @StyleRes public static final int Style1725 = 0x6bd;
        @StyleRes public static final int Style1784 = 0x6f8;
        @StyleRes public static final int Style1711 = 0x6af;
        @StyleRes public static final int Style1883 = 0x75b;
        @StyleRes public static final int Style1906 = 0x772;
        @StyleRes public static final int Style1973 = 0x7b5;
        @StyleRes public static final int Style1974 = 0x7b6;
        @StyleRes public static final int Style1721 = 0x6b9;
        @StyleRes public static final int Style1722 = 0x6ba;
        @StyleRes public static final int Style1723 = 0x6bb;
        @StyleRes public static final int Style1832 = 0x728;
        @StyleRes public static final int Style1888 = 0x760;
        @StyleRes public static final int Style1718 = 0x6b6;
        @StyleRes public static final int Style1838 = 0x72e;
        @StyleRes public static final int Style1934 = 0x78e;
        @StyleRes public static final int Style1878 = 0x756;
        @StyleRes public static final int Style1845 = 0x735;
        @StyleRes public static final int Style1727 = 0x6bf;
        @StyleRes public static final int Style1850 = 0x73a;
        @StyleRes public static final int Style1712 = 0x6b0;
        /**
         * Style1802 = 0x70a = 1792 + 10 = 1802 is the last field of Style, even though its value
         * lies mid-block.
         */
        @StyleRes public static final int Style1802 = 0x70a;
    }
    // Constant resource id holders for string, layout and integer resources.
    /**
     * Holds a collection of strings resources identifiers.
     */
    public static final class StringIds {
        /**
         * StringIds values are decimal literals from 1543 up to 1648, ending one below the
         * smallest Style value, 1649. The first field, 1551, is not the smallest.
         */
        @StringRes public static final int stringId1551 = 1551;
        @StringRes public static final int stringId1543 = 1543;
        @StringRes public static final int stringId1544 = 1544;
        @StringRes public static final int stringId1545 = 1545;
        @StringRes public static final int stringId1546 = 1546;
        @StringRes public static final int stringId1548 = 1548;
        @StringRes public static final int stringId1547 = 1547;
        @StringRes public static final int stringId1549 = 1549;
        @StringRes public static final int stringId1550 = 1550;
        @StringRes public static final int stringId1552 = 1552;
        @StringRes public static final int stringId1553 = 1553;
        @StringRes public static final int stringId1554 = 1554;
        @StringRes public static final int stringId1556 = 1556;
        @StringRes public static final int stringId1555 = 1555;
        @StringRes public static final int stringId1557 = 1557;
        @StringRes public static final int stringId1558 = 1558;
        @StringRes public static final int stringId1560 = 1560;
        @StringRes public static final int stringId1559 = 1559;
        @StringRes public static final int stringId1561 = 1561;
        @StringRes public static final int stringId1566 = 1566;
        @StringRes public static final int stringId1563 = 1563;
        @StringRes public static final int stringId1562 = 1562;
        @StringRes public static final int stringId1564 = 1564;
        @StringRes public static final int stringId1565 = 1565;
        @StringRes public static final int stringId1568 = 1568;
        @StringRes public static final int stringId1567 = 1567;
        @StringRes public static final int stringId1569 = 1569;
        @StringRes public static final int stringId1571 = 1571;
        @StringRes public static final int stringId1570 = 1570;
        @StringRes public static final int stringId1572 = 1572;
        @StringRes public static final int stringId1573 = 1573;
        @StringRes public static final int stringId1584 = 1584;
        @StringRes public static final int stringId1577 = 1577;
        @StringRes public static final int stringId1574 = 1574;
        @StringRes public static final int stringId1575 = 1575;
        @StringRes public static final int stringId1576 = 1576;
        @StringRes public static final int stringId1578 = 1578;
        @StringRes public static final int stringId1579 = 1579;
        @StringRes public static final int stringId1581 = 1581;
        @StringRes public static final int stringId1580 = 1580;
        @StringRes public static final int stringId1582 = 1582;
        @StringRes public static final int stringId1583 = 1583;
        @StringRes public static final int stringId1588 = 1588;
        @StringRes public static final int stringId1586 = 1586;
        @StringRes public static final int stringId1585 = 1585;
        @StringRes public static final int stringId1587 = 1587;
        @StringRes public static final int stringId1589 = 1589;
        @StringRes public static final int stringId1591 = 1591;
        @StringRes public static final int stringId1592 = 1592;
        @StringRes public static final int stringId1593 = 1593;
        @StringRes public static final int stringId1594 = 1594;
        @StringRes public static final int stringId1595 = 1595;
        @StringRes public static final int stringId1596 = 1596;
        @StringRes public static final int stringId1597 = 1597;
        @StringRes public static final int stringId1598 = 1598;
        @StringRes public static final int stringId1599 = 1599;
        @StringRes public static final int stringId1600 = 1600;
        @StringRes public static final int stringId1602 = 1602;
        @StringRes public static final int stringId1601 = 1601;
        @StringRes public static final int stringId1603 = 1603;
        @StringRes public static final int stringId1604 = 1604;
        /**
         * stringId1636 jumps ahead, and values such as 1605 to 1623 appear later in the class. The
         * set still stays within 1543 to 1648.
         */
        @StringRes public static final int stringId1636 = 1636;
        @StringRes public static final int stringId1627 = 1627;
        @StringRes public static final int stringId1624 = 1624;
        @StringRes public static final int stringId1625 = 1625;
        @StringRes public static final int stringId1626 = 1626;
        @StringRes public static final int stringId1629 = 1629;
        @StringRes public static final int stringId1628 = 1628;
        @StringRes public static final int stringId1630 = 1630;
        @StringRes public static final int stringId1631 = 1631;
        @StringRes public static final int stringId1632 = 1632;
        @StringRes public static final int stringId1634 = 1634;
        @StringRes public static final int stringId1635 = 1635;
        @StringRes public static final int stringId1643 = 1643;
        @StringRes public static final int stringId1640 = 1640;
        @StringRes public static final int stringId1637 = 1637;
        @StringRes public static final int stringId1641 = 1641;
        @StringRes public static final int stringId1645 = 1645;
        @StringRes public static final int stringId1644 = 1644;
        @StringRes public static final int stringId1646 = 1646;
        @StringRes public static final int stringId1647 = 1647;
        @StringRes public static final int stringId1648 = 1648;
        @StringRes public static final int stringId1633 = 1633;
        @StringRes public static final int stringId1639 = 1639;
        @StringRes public static final int stringId1638 = 1638;
        @StringRes public static final int stringId1642 = 1642;
        @StringRes public static final int stringId1623 = 1623;
        @StringRes public static final int stringId1590 = 1590;
        @StringRes public static final int stringId1607 = 1607;
        @StringRes public static final int stringId1608 = 1608;
        @StringRes public static final int stringId1609 = 1609;
        @StringRes public static final int stringId1610 = 1610;
        @StringRes public static final int stringId1614 = 1614;
        @StringRes public static final int stringId1613 = 1613;
        @StringRes public static final int stringId1611 = 1611;
        @StringRes public static final int stringId1622 = 1622;
        @StringRes public static final int stringId1620 = 1620;
        @StringRes public static final int stringId1618 = 1618;
        @StringRes public static final int stringId1619 = 1619;
        @StringRes public static final int stringId1605 = 1605;
        @StringRes public static final int stringId1615 = 1615;
        @StringRes public static final int stringId1616 = 1616;
        @StringRes public static final int stringId1617 = 1617;
        @StringRes public static final int stringId1612 = 1612;
        @StringRes public static final int stringId1621 = 1621;
        /**
         * stringId1606 is the last StringIds field, declared after larger values such as 1621.
         */
        @StringRes public static final int stringId1606 = 1606;
    }

    /**
     * Holds a collection of layout resources identifiers.
     */
    public static final class LayoutIds {
        /**
         * LayoutIds values run from 1463 to 1542, directly between IntegerIds, which ends at 1462,
         * and StringIds, which starts at 1543.
         */
        @LayoutRes public static final int layoutId1471 = 1471;
        @LayoutRes public static final int layoutId1463 = 1463;
        @LayoutRes public static final int layoutId1464 = 1464;
        @LayoutRes public static final int layoutId1465 = 1465;
        @LayoutRes public static final int layoutId1466 = 1466;
        @LayoutRes public static final int layoutId1468 = 1468;
        @LayoutRes public static final int layoutId1467 = 1467;
        @LayoutRes public static final int layoutId1469 = 1469;
        @LayoutRes public static final int layoutId1470 = 1470;
        @LayoutRes public static final int layoutId1472 = 1472;
        @LayoutRes public static final int layoutId1473 = 1473;
        @LayoutRes public static final int layoutId1474 = 1474;
        @LayoutRes public static final int layoutId1476 = 1476;
        @LayoutRes public static final int layoutId1475 = 1475;
        @LayoutRes public static final int layoutId1477 = 1477;
        @LayoutRes public static final int layoutId1478 = 1478;
        @LayoutRes public static final int layoutId1480 = 1480;
        @LayoutRes public static final int layoutId1479 = 1479;
        @LayoutRes public static final int layoutId1481 = 1481;
        @LayoutRes public static final int layoutId1486 = 1486;
        @LayoutRes public static final int layoutId1483 = 1483;
        @LayoutRes public static final int layoutId1482 = 1482;
        @LayoutRes public static final int layoutId1484 = 1484;
        @LayoutRes public static final int layoutId1485 = 1485;
        @LayoutRes public static final int layoutId1488 = 1488;
        @LayoutRes public static final int layoutId1487 = 1487;
        @LayoutRes public static final int layoutId1489 = 1489;
        @LayoutRes public static final int layoutId1491 = 1491;
        @LayoutRes public static final int layoutId1490 = 1490;
        @LayoutRes public static final int layoutId1492 = 1492;
        @LayoutRes public static final int layoutId1493 = 1493;
        @LayoutRes public static final int layoutId1504 = 1504;
        @LayoutRes public static final int layoutId1497 = 1497;
        @LayoutRes public static final int layoutId1494 = 1494;
        @LayoutRes public static final int layoutId1495 = 1495;
        @LayoutRes public static final int layoutId1496 = 1496;
        @LayoutRes public static final int layoutId1498 = 1498;
        @LayoutRes public static final int layoutId1499 = 1499;
        @LayoutRes public static final int layoutId1501 = 1501;
        @LayoutRes public static final int layoutId1500 = 1500;
        @LayoutRes public static final int layoutId1502 = 1502;
        @LayoutRes public static final int layoutId1503 = 1503;
        @LayoutRes public static final int layoutId1508 = 1508;
        @LayoutRes public static final int layoutId1506 = 1506;
        @LayoutRes public static final int layoutId1505 = 1505;
        @LayoutRes public static final int layoutId1507 = 1507;
        @LayoutRes public static final int layoutId1509 = 1509;
        @LayoutRes public static final int layoutId1511 = 1511;
        @LayoutRes public static final int layoutId1512 = 1512;
        @LayoutRes public static final int layoutId1513 = 1513;
        @LayoutRes public static final int layoutId1514 = 1514;
        @LayoutRes public static final int layoutId1515 = 1515;
        @LayoutRes public static final int layoutId1516 = 1516;
        @LayoutRes public static final int layoutId1517 = 1517;
        @LayoutRes public static final int layoutId1518 = 1518;
        @LayoutRes public static final int layoutId1519 = 1519;
        @LayoutRes public static final int layoutId1520 = 1520;
        @LayoutRes public static final int layoutId1522 = 1522;
        @LayoutRes public static final int layoutId1521 = 1521;
        @LayoutRes public static final int layoutId1523 = 1523;
        @LayoutRes public static final int layoutId1524 = 1524;
        @LayoutRes public static final int layoutId1510 = 1510;
        @LayoutRes public static final int layoutId1527 = 1527;
        @LayoutRes public static final int layoutId1528 = 1528;
        @LayoutRes public static final int layoutId1529 = 1529;
        @LayoutRes public static final int layoutId1530 = 1530;
        @LayoutRes public static final int layoutId1534 = 1534;
        @LayoutRes public static final int layoutId1533 = 1533;
        @LayoutRes public static final int layoutId1531 = 1531;
        @LayoutRes public static final int layoutId1542 = 1542;
        @LayoutRes public static final int layoutId1540 = 1540;
        @LayoutRes public static final int layoutId1538 = 1538;
        @LayoutRes public static final int layoutId1539 = 1539;
        @LayoutRes public static final int layoutId1525 = 1525;
        @LayoutRes public static final int layoutId1535 = 1535;
        @LayoutRes public static final int layoutId1536 = 1536;
        @LayoutRes public static final int layoutId1537 = 1537;
        @LayoutRes public static final int layoutId1532 = 1532;
        @LayoutRes public static final int layoutId1541 = 1541;
        /**
         * layoutId1526 closes the class. Its value lies inside the 1463 to 1542 block even though
         * it is declared last.
         */
        @LayoutRes public static final int layoutId1526 = 1526;
    }

    /**
     * Holds a collection of integer resources identifiers.
     */
    public static final class IntegerIds {
        /**
         * IntegerIds holds five consecutive values, 1458 through 1462, declared in ascending order
         * unlike most other groups. They fit exactly between the largest ViewIds value, 1457, and
         * the smallest LayoutIds value, 1463.
         */
        @IntegerRes public static final int integerId1458 = 1458;
        @IntegerRes public static final int integerId1459 = 1459;
        @IntegerRes public static final int integerId1460 = 1460;
        @IntegerRes public static final int integerId1461 = 1461;
        @IntegerRes public static final int integerId1462 = 1462;
    }
    public static final class ViewIds {
        /**
         * viewId1147 comes first although 1139 is the smallest value. Access by name is unaffected
         * by this order.
         */
        @IdRes
        public static final int viewId1147 = 1147;
        @IdRes
        public static final int viewId1139 = 1139;
        @IdRes
        public static final int viewId1140 = 1140;
        @IdRes
        public static final int viewId1141 = 1141;
        @IdRes
        public static final int viewId1142 = 1142;
        @IdRes
        public static final int viewId1144 = 1144;
        @IdRes
        public static final int viewId1143 = 1143;
        @IdRes
        public static final int viewId1145 = 1145;
        @IdRes
        public static final int viewId1146 = 1146;
        @IdRes
        public static final int viewId1148 = 1148;
        @IdRes
        public static final int viewId1149 = 1149;
        @IdRes
        public static final int viewId1150 = 1150;
        @IdRes
        public static final int viewId1152 = 1152;
        @IdRes
        public static final int viewId1151 = 1151;
        @IdRes
        public static final int viewId1153 = 1153;
        @IdRes
        public static final int viewId1154 = 1154;
        @IdRes
        public static final int viewId1156 = 1156;
        @IdRes
        public static final int viewId1155 = 1155;
        @IdRes
        public static final int viewId1157 = 1157;
        @IdRes
        public static final int viewId1162 = 1162;
        @IdRes
        public static final int viewId1159 = 1159;
        @IdRes
        public static final int viewId1158 = 1158;
        @IdRes
        public static final int viewId1160 = 1160;
        @IdRes
        public static final int viewId1161 = 1161;
        @IdRes
        public static final int viewId1164 = 1164;
        @IdRes
        public static final int viewId1163 = 1163;
        @IdRes
        public static final int viewId1165 = 1165;
        @IdRes
        public static final int viewId1167 = 1167;
        @IdRes
        public static final int viewId1166 = 1166;
        @IdRes
        public static final int viewId1168 = 1168;
        @IdRes
        public static final int viewId1169 = 1169;
        @IdRes
        public static final int viewId1180 = 1180;
        @IdRes
        public static final int viewId1173 = 1173;
        @IdRes
        public static final int viewId1170 = 1170;
        @IdRes
        public static final int viewId1171 = 1171;
        @IdRes
        public static final int viewId1172 = 1172;
        @IdRes
        public static final int viewId1174 = 1174;
        @IdRes
        public static final int viewId1175 = 1175;
        @IdRes
        public static final int viewId1177 = 1177;
        @IdRes
        public static final int viewId1176 = 1176;
        @IdRes
        public static final int viewId1178 = 1178;
        @IdRes
        public static final int viewId1179 = 1179;
        @IdRes
        public static final int viewId1184 = 1184;
        @IdRes
        public static final int viewId1182 = 1182;
        @IdRes
        public static final int viewId1181 = 1181;
        @IdRes
        public static final int viewId1183 = 1183;
        @IdRes
        public static final int viewId1185 = 1185;
        @IdRes
        public static final int viewId1187 = 1187;
        @IdRes
        public static final int viewId1188 = 1188;
        @IdRes
        public static final int viewId1189 = 1189;
        @IdRes
        public static final int viewId1190 = 1190;
        @IdRes
        public static final int viewId1191 = 1191;
        @IdRes
        public static final int viewId1192 = 1192;
        @IdRes
        public static final int viewId1193 = 1193;
        @IdRes
        public static final int viewId1194 = 1194;
        @IdRes
        public static final int viewId1195 = 1195;
        @IdRes
        public static final int viewId1196 = 1196;
        @IdRes
        public static final int viewId1198 = 1198;
        @IdRes
        public static final int viewId1197 = 1197;
        @IdRes
        public static final int viewId1199 = 1199;
        @IdRes
        public static final int viewId1200 = 1200;
        /**
         * viewId1314 is a jump from 1200. The fields between 1201 and 1313 are declared further
         * down the class.
         */
        @IdRes
        public static final int viewId1314 = 1314;
        @IdRes
        public static final int viewId1256 = 1256;
        @IdRes
        public static final int viewId1232 = 1232;
        @IdRes
        public static final int viewId1223 = 1223;
        @IdRes
        public static final int viewId1220 = 1220;
        @IdRes
        public static final int viewId1221 = 1221;
        @IdRes
        public static final int viewId1222 = 1222;
        @IdRes
        public static final int viewId1225 = 1225;
        @IdRes
        public static final int viewId1224 = 1224;
        @IdRes
        public static final int viewId1226 = 1226;
        @IdRes
        public static final int viewId1227 = 1227;
        @IdRes
        public static final int viewId1228 = 1228;
        @IdRes
        public static final int viewId1230 = 1230;
        @IdRes
        public static final int viewId1231 = 1231;
        @IdRes
        public static final int viewId1239 = 1239;
        @IdRes
        public static final int viewId1236 = 1236;
        @IdRes
        public static final int viewId1233 = 1233;
        @IdRes
        public static final int viewId1237 = 1237;
        @IdRes
        public static final int viewId1241 = 1241;
        @IdRes
        public static final int viewId1240 = 1240;
        @IdRes
        public static final int viewId1242 = 1242;
        @IdRes
        public static final int viewId1243 = 1243;
        @IdRes
        public static final int viewId1245 = 1245;
        @IdRes
        public static final int viewId1244 = 1244;
        @IdRes
        public static final int viewId1246 = 1246;
        @IdRes
        public static final int viewId1229 = 1229;
        @IdRes
        public static final int viewId1250 = 1250;
        @IdRes
        public static final int viewId1247 = 1247;
        @IdRes
        public static final int viewId1248 = 1248;
        @IdRes
        public static final int viewId1249 = 1249;
        @IdRes
        public static final int viewId1235 = 1235;
        @IdRes
        public static final int viewId1251 = 1251;
        @IdRes
        public static final int viewId1252 = 1252;
        @IdRes
        public static final int viewId1253 = 1253;
        @IdRes
        public static final int viewId1234 = 1234;
        @IdRes
        public static final int viewId1254 = 1254;
        @IdRes
        public static final int viewId1255 = 1255;
        @IdRes
        public static final int viewId1272 = 1272;
        @IdRes
        public static final int viewId1265 = 1265;
        @IdRes
        public static final int viewId1263 = 1263;
        @IdRes
        public static final int viewId1257 = 1257;
        @IdRes
        public static final int viewId1264 = 1264;
        @IdRes
        public static final int viewId1261 = 1261;
        @IdRes
        public static final int viewId1268 = 1268;
        @IdRes
        public static final int viewId1266 = 1266;
        @IdRes
        public static final int viewId1259 = 1259;
        @IdRes
        public static final int viewId1269 = 1269;
        @IdRes
        public static final int viewId1270 = 1270;
        @IdRes
        public static final int viewId1271 = 1271;
        @IdRes
        public static final int viewId1238 = 1238;
        @IdRes
        public static final int viewId1273 = 1273;
        @IdRes
        public static final int viewId1267 = 1267;
        @IdRes
        public static final int viewId1275 = 1275;
        @IdRes
        public static final int viewId1276 = 1276;
        @IdRes
        public static final int viewId1219 = 1219;
        @IdRes
        public static final int viewId1277 = 1277;
        @IdRes
        public static final int viewId1278 = 1278;
        @IdRes
        public static final int viewId1282 = 1282;
        @IdRes
        public static final int viewId1262 = 1262;
        @IdRes
        public static final int viewId1279 = 1279;
        @IdRes
        public static final int viewId1280 = 1280;
        @IdRes
        public static final int viewId1281 = 1281;
        @IdRes
        public static final int viewId1258 = 1258;
        @IdRes
        public static final int viewId1283 = 1283;
        @IdRes
        public static final int viewId1284 = 1284;
        @IdRes
        public static final int viewId1260 = 1260;
        @IdRes
        public static final int viewId1285 = 1285;
        @IdRes
        public static final int viewId1286 = 1286;
        @IdRes
        public static final int viewId1287 = 1287;
        @IdRes
        public static final int viewId1289 = 1289;
        @IdRes
        public static final int viewId1288 = 1288;
        @IdRes
        public static final int viewId1290 = 1290;
        @IdRes
        public static final int viewId1291 = 1291;
        @IdRes
        public static final int viewId1294 = 1294;
        @IdRes
        public static final int viewId1293 = 1293;
        @IdRes
        public static final int viewId1295 = 1295;
        @IdRes
        public static final int viewId1296 = 1296;
        @IdRes
        public static final int viewId1298 = 1298;
        @IdRes
        public static final int viewId1297 = 1297;
        @IdRes
        public static final int viewId1299 = 1299;
        @IdRes
        public static final int viewId1300 = 1300;
        @IdRes
        public static final int viewId1186 = 1186;
        @IdRes
        public static final int viewId1301 = 1301;
        @IdRes
        public static final int viewId1306 = 1306;
        @IdRes
        public static final int viewId1303 = 1303;
        @IdRes
        public static final int viewId1302 = 1302;
        @IdRes
        public static final int viewId1304 = 1304;
        @IdRes
        public static final int viewId1305 = 1305;
        @IdRes
        public static final int viewId1308 = 1308;
        @IdRes
        public static final int viewId1307 = 1307;
        @IdRes
        public static final int viewId1309 = 1309;
        @IdRes
        public static final int viewId1311 = 1311;
        @IdRes
        public static final int viewId1310 = 1310;
        @IdRes
        public static final int viewId1312 = 1312;
        @IdRes
        public static final int viewId1313 = 1313;
        @IdRes
        public static final int viewId1356 = 1356;
        @IdRes
        public static final int viewId1329 = 1329;
        @IdRes
        public static final int viewId1320 = 1320;
        @IdRes
        public static final int viewId1318 = 1318;
        @IdRes
        public static final int viewId1315 = 1315;
        @IdRes
        public static final int viewId1319 = 1319;
        @IdRes
        public static final int viewId1321 = 1321;
        @IdRes
        public static final int viewId1323 = 1323;
        @IdRes
        public static final int viewId1324 = 1324;
        @IdRes
        public static final int viewId1326 = 1326;
        @IdRes
        public static final int viewId1325 = 1325;
        @IdRes
        public static final int viewId1327 = 1327;
        @IdRes
        public static final int viewId1203 = 1203;
        @IdRes
        public static final int viewId1331 = 1331;
        @IdRes
        public static final int viewId1330 = 1330;
        @IdRes
        public static final int viewId1332 = 1332;
        @IdRes
        public static final int viewId1333 = 1333;
        @IdRes
        public static final int viewId1336 = 1336;
        @IdRes
        public static final int viewId1334 = 1334;
        @IdRes
        public static final int viewId1337 = 1337;
        @IdRes
        public static final int viewId1338 = 1338;
        @IdRes
        public static final int viewId1341 = 1341;
        @IdRes
        public static final int viewId1339 = 1339;
        @IdRes
        public static final int viewId1342 = 1342;
        @IdRes
        public static final int viewId1343 = 1343;
        @IdRes
        public static final int viewId1349 = 1349;
        @IdRes
        public static final int viewId1346 = 1346;
        @IdRes
        public static final int viewId1344 = 1344;
        @IdRes
        public static final int viewId1347 = 1347;
        @IdRes
        public static final int viewId1348 = 1348;
        @IdRes
        public static final int viewId1350 = 1350;
        @IdRes
        public static final int viewId1351 = 1351;
        @IdRes
        public static final int viewId1352 = 1352;
        @IdRes
        public static final int viewId1354 = 1354;
        @IdRes
        public static final int viewId1353 = 1353;
        @IdRes
        public static final int viewId1355 = 1355;
        @IdRes
        public static final int viewId1369 = 1369;
        @IdRes
        public static final int viewId1360 = 1360;
        @IdRes
        public static final int viewId1357 = 1357;
        @IdRes
        public static final int viewId1358 = 1358;
        @IdRes
        public static final int viewId1359 = 1359;
        @IdRes
        public static final int viewId1362 = 1362;
        @IdRes
        public static final int viewId1361 = 1361;
        @IdRes
        public static final int viewId1363 = 1363;
        @IdRes
        public static final int viewId1365 = 1365;
        @IdRes
        public static final int viewId1364 = 1364;
        @IdRes
        public static final int viewId1366 = 1366;
        @IdRes
        public static final int viewId1367 = 1367;
        @IdRes
        public static final int viewId1374 = 1374;
        @IdRes
        public static final int viewId1371 = 1371;
        @IdRes
        public static final int viewId1370 = 1370;
        @IdRes
        public static final int viewId1372 = 1372;
        @IdRes
        public static final int viewId1376 = 1376;
        @IdRes
        public static final int viewId1375 = 1375;
        @IdRes
        public static final int viewId1377 = 1377;
        @IdRes
        public static final int viewId1380 = 1380;
        @IdRes
        public static final int viewId1379 = 1379;
        @IdRes
        public static final int viewId1381 = 1381;
        @IdRes
        public static final int viewId1382 = 1382;
        @IdRes
        public static final int viewId1383 = 1383;
        @IdRes
        public static final int viewId1384 = 1384;
        @IdRes
        public static final int viewId1397 = 1397;
        @IdRes
        public static final int viewId1204 = 1204;
        @IdRes
        public static final int viewId1387 = 1387;
        @IdRes
        public static final int viewId1386 = 1386;
        @IdRes
        public static final int viewId1388 = 1388;
        @IdRes
        public static final int viewId1390 = 1390;
        @IdRes
        public static final int viewId1389 = 1389;
        @IdRes
        public static final int viewId1391 = 1391;
        @IdRes
        public static final int viewId1393 = 1393;
        @IdRes
        public static final int viewId1392 = 1392;
        @IdRes
        public static final int viewId1394 = 1394;
        @IdRes
        public static final int viewId1395 = 1395;
        @IdRes
        public static final int viewId1401 = 1401;
        @IdRes
        public static final int viewId1399 = 1399;
        @IdRes
        public static final int viewId1398 = 1398;
        @IdRes
        public static final int viewId1400 = 1400;
        @IdRes
        public static final int viewId1403 = 1403;
        @IdRes
        public static final int viewId1402 = 1402;
        @IdRes
        public static final int viewId1404 = 1404;
        @IdRes
        public static final int viewId1405 = 1405;
        @IdRes
        public static final int viewId1407 = 1407;
        @IdRes
        public static final int viewId1406 = 1406;
        @IdRes
        public static final int viewId1385 = 1385;
        @IdRes
        public static final int viewId1408 = 1408;
        @IdRes
        public static final int viewId1205 = 1205;
        @IdRes
        public static final int viewId1410 = 1410;
        @IdRes
        public static final int viewId1409 = 1409;
        @IdRes
        public static final int viewId1411 = 1411;
        @IdRes
        public static final int viewId1412 = 1412;
        @IdRes
        public static final int viewId1414 = 1414;
        @IdRes
        public static final int viewId1413 = 1413;
        @IdRes
        public static final int viewId1415 = 1415;
        @IdRes
        public static final int viewId1416 = 1416;
        @IdRes
        public static final int viewId1418 = 1418;
        @IdRes
        public static final int viewId1419 = 1419;
        @IdRes
        public static final int viewId1455 = 1455;
        @IdRes
        public static final int viewId1432 = 1432;
        @IdRes
        public static final int viewId1425 = 1425;
        @IdRes
        public static final int viewId1421 = 1421;
        @IdRes
        public static final int viewId1420 = 1420;
        @IdRes
        public static final int viewId1422 = 1422;
        @IdRes
        public static final int viewId1423 = 1423;
        @IdRes
        public static final int viewId1426 = 1426;
        @IdRes
        public static final int viewId1427 = 1427;
        @IdRes
        public static final int viewId1429 = 1429;
        @IdRes
        public static final int viewId1428 = 1428;
        @IdRes
        public static final int viewId1430 = 1430;
        @IdRes
        public static final int viewId1431 = 1431;
        @IdRes
        public static final int viewId1206 = 1206;
        @IdRes
        public static final int viewId1434 = 1434;
        @IdRes
        public static final int viewId1433 = 1433;
        @IdRes
        public static final int viewId1435 = 1435;
        @IdRes
        public static final int viewId1437 = 1437;
        @IdRes
        public static final int viewId1436 = 1436;
        @IdRes
        public static final int viewId1438 = 1438;
        @IdRes
        public static final int viewId1439 = 1439;
        @IdRes
        public static final int viewId1441 = 1441;
        @IdRes
        public static final int viewId1440 = 1440;
        @IdRes
        public static final int viewId1442 = 1442;
        @IdRes
        public static final int viewId1443 = 1443;
        @IdRes
        public static final int viewId1447 = 1447;
        @IdRes
        public static final int viewId1444 = 1444;
        @IdRes
        public static final int viewId1445 = 1445;
        @IdRes
        public static final int viewId1446 = 1446;
        @IdRes
        public static final int viewId1449 = 1449;
        @IdRes
        public static final int viewId1448 = 1448;
        @IdRes
        public static final int viewId1450 = 1450;
        @IdRes
        public static final int viewId1451 = 1451;
        @IdRes
        public static final int viewId1453 = 1453;
        @IdRes
        public static final int viewId1452 = 1452;
        @IdRes
        public static final int viewId1454 = 1454;
        /**
         * viewId1457 is the largest ViewIds value. The remaining fields in this class fill gaps
         * lower in the range, such as 1210 and 1209.
         */
        @IdRes
        public static final int viewId1457 = 1457;
        @IdRes
        public static final int viewId1210 = 1210;
        @IdRes
        public static final int viewId1209 = 1209;
        @IdRes
        public static final int viewId1345 = 1345;
        @IdRes
        public static final int viewId1317 = 1317;
        @IdRes
        public static final int viewId1456 = 1456;
        @IdRes
        public static final int viewId1207 = 1207;
        @IdRes
        public static final int viewId1417 = 1417;
        @IdRes
        public static final int viewId1218 = 1218;
        @IdRes
        public static final int viewId1316 = 1316;
        @IdRes
        public static final int viewId1216 = 1216;
        @IdRes
        public static final int viewId1214 = 1214;
        @IdRes
        public static final int viewId1215 = 1215;
        @IdRes
        public static final int viewId1274 = 1274;
        @IdRes
        public static final int viewId1201 = 1201;
        @IdRes
        public static final int viewId1373 = 1373;
        @IdRes
        public static final int viewId1396 = 1396;
        @IdRes
        public static final int viewId1211 = 1211;
        @IdRes
        public static final int viewId1212 = 1212;
        @IdRes
        public static final int viewId1213 = 1213;
        @IdRes
        public static final int viewId1322 = 1322;
        @IdRes
        public static final int viewId1378 = 1378;
        @IdRes
        public static final int viewId1208 = 1208;
        @IdRes
        public static final int viewId1328 = 1328;
        @IdRes
        public static final int viewId1424 = 1424;
        @IdRes
        public static final int viewId1368 = 1368;
        @IdRes
        public static final int viewId1335 = 1335;
        @IdRes
        public static final int viewId1217 = 1217;
        @IdRes
        public static final int viewId1340 = 1340;
        @IdRes
        public static final int viewId1202 = 1202;
        /**
         * viewId1292 is the last field of ViewIds.
         */
        @IdRes
        public static final int viewId1292 = 1292;
    }
    public static final class Drawables {
    /**
     * drawable903 is declared first, but 895 is the smallest value and is declared next.
     */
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

    /**
     * drawable1070 breaks the run after 956. The values between 957 and 1069 follow out of order.
     */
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

    /**
     * drawable959 appears among values above 1080. The region from 957 to 974 is filled in by
     * fields scattered near the end of the class.
     */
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

    /**
     * drawable1048 is the last Drawables field, and the indented brace after it closes the class.
     */
    @DrawableRes
    public static final int drawable1048 = 1048;
  }
    /**
    * Every field in these nested classes is a static final int set from a literal, so Java treats it
    * as a compile-time constant and copies the number into each class that reads it. Changing a value
    * here has no effect on callers until they are recompiled as well. The four groups use separate
    * number ranges: attributes 25 to 66, booleans 612 to 614, colours 615 to 733 and dimensions 734
    * to 894. Because the ranges do not overlap, a bare int from this file belongs to exactly one
    * group.
    */
    // Nested class to hold dimension resource IDs
    public static final class DimenIds {
        /**
         * DimenIds values run from 734 to 894, directly above ColorIds, which ends at 733, and
         * below Drawables, which starts at 895. The first field, 742, is not the smallest; 734
         * comes next.
         */
        @DimenRes public static final int dimenRes742 = 742;
        @DimenRes public static final int dimenRes734 = 734;
        @DimenRes public static final int dimenRes735 = 735;
        @DimenRes public static final int dimenRes736 = 736;
        @DimenRes public static final int dimenRes737 = 737;
        @DimenRes public static final int dimenRes739 = 739;
        @DimenRes public static final int dimenRes738 = 738;
        @DimenRes public static final int dimenRes740 = 740;
        @DimenRes public static final int dimenRes741 = 741;
        @DimenRes public static final int dimenRes743 = 743;
        @DimenRes public static final int dimenRes744 = 744;
        @DimenRes public static final int dimenRes745 = 745;
        @DimenRes public static final int dimenRes747 = 747;
        @DimenRes public static final int dimenRes746 = 746;
        @DimenRes public static final int dimenRes748 = 748;
        @DimenRes public static final int dimenRes749 = 749;
        @DimenRes public static final int dimenRes751 = 751;
        @DimenRes public static final int dimenRes750 = 750;
        @DimenRes public static final int dimenRes752 = 752;
        @DimenRes public static final int dimenRes757 = 757;
        @DimenRes public static final int dimenRes754 = 754;
        @DimenRes public static final int dimenRes753 = 753;
        @DimenRes public static final int dimenRes755 = 755;
        @DimenRes public static final int dimenRes756 = 756;
        @DimenRes public static final int dimenRes759 = 759;
        @DimenRes public static final int dimenRes758 = 758;
        @DimenRes public static final int dimenRes760 = 760;
        @DimenRes public static final int dimenRes762 = 762;
        @DimenRes public static final int dimenRes761 = 761;
        @DimenRes public static final int dimenRes763 = 763;
        @DimenRes public static final int dimenRes764 = 764;
        @DimenRes public static final int dimenRes775 = 775;
        @DimenRes public static final int dimenRes768 = 768;
        @DimenRes public static final int dimenRes765 = 765;
        @DimenRes public static final int dimenRes766 = 766;
        @DimenRes public static final int dimenRes767 = 767;
        @DimenRes public static final int dimenRes769 = 769;
        @DimenRes public static final int dimenRes770 = 770;
        @DimenRes public static final int dimenRes772 = 772;
        @DimenRes public static final int dimenRes771 = 771;
        @DimenRes public static final int dimenRes773 = 773;
        @DimenRes public static final int dimenRes774 = 774;
        @DimenRes public static final int dimenRes779 = 779;
        @DimenRes public static final int dimenRes777 = 777;
        @DimenRes public static final int dimenRes776 = 776;
        @DimenRes public static final int dimenRes778 = 778;
        @DimenRes public static final int dimenRes780 = 780;
        @DimenRes public static final int dimenRes782 = 782;
        @DimenRes public static final int dimenRes783 = 783;
        @DimenRes public static final int dimenRes784 = 784;
        @DimenRes public static final int dimenRes785 = 785;
        @DimenRes public static final int dimenRes786 = 786;
        @DimenRes public static final int dimenRes787 = 787;
        @DimenRes public static final int dimenRes788 = 788;
        @DimenRes public static final int dimenRes789 = 789;
        @DimenRes public static final int dimenRes790 = 790;
        @DimenRes public static final int dimenRes791 = 791;
        @DimenRes public static final int dimenRes793 = 793;
        @DimenRes public static final int dimenRes792 = 792;
        @DimenRes public static final int dimenRes794 = 794;
        @DimenRes public static final int dimenRes795 = 795;
        /**
         * dimenRes851 starts a stretch of higher values. The values 796 to 813 appear near the end
         * of the class instead.
         */
        @DimenRes public static final int dimenRes851 = 851;
        @DimenRes public static final int dimenRes827 = 827;
        @DimenRes public static final int dimenRes818 = 818;
        @DimenRes public static final int dimenRes815 = 815;
        @DimenRes public static final int dimenRes816 = 816;
        @DimenRes public static final int dimenRes817 = 817;
        @DimenRes public static final int dimenRes820 = 820;
        @DimenRes public static final int dimenRes819 = 819;
        @DimenRes public static final int dimenRes821 = 821;
        @DimenRes public static final int dimenRes822 = 822;
        @DimenRes public static final int dimenRes823 = 823;
        @DimenRes public static final int dimenRes825 = 825;
        @DimenRes public static final int dimenRes826 = 826;
        @DimenRes public static final int dimenRes834 = 834;
        @DimenRes public static final int dimenRes831 = 831;
        @DimenRes public static final int dimenRes828 = 828;
        @DimenRes public static final int dimenRes832 = 832;
        @DimenRes public static final int dimenRes836 = 836;
        @DimenRes public static final int dimenRes835 = 835;
        @DimenRes public static final int dimenRes837 = 837;
        @DimenRes public static final int dimenRes838 = 838;
        @DimenRes public static final int dimenRes840 = 840;
        @DimenRes public static final int dimenRes839 = 839;
        @DimenRes public static final int dimenRes841 = 841;
        @DimenRes public static final int dimenRes824 = 824;
        @DimenRes public static final int dimenRes845 = 845;
        @DimenRes public static final int dimenRes842 = 842;
        @DimenRes public static final int dimenRes843 = 843;
        @DimenRes public static final int dimenRes844 = 844;
        @DimenRes public static final int dimenRes830 = 830;
        @DimenRes public static final int dimenRes846 = 846;
        @DimenRes public static final int dimenRes847 = 847;
        @DimenRes public static final int dimenRes848 = 848;
        @DimenRes public static final int dimenRes829 = 829;
        @DimenRes public static final int dimenRes849 = 849;
        @DimenRes public static final int dimenRes850 = 850;
        @DimenRes public static final int dimenRes867 = 867;
        @DimenRes public static final int dimenRes860 = 860;
        @DimenRes public static final int dimenRes858 = 858;
        @DimenRes public static final int dimenRes852 = 852;
        @DimenRes public static final int dimenRes859 = 859;
        @DimenRes public static final int dimenRes856 = 856;
        @DimenRes public static final int dimenRes863 = 863;
        @DimenRes public static final int dimenRes861 = 861;
        @DimenRes public static final int dimenRes854 = 854;
        @DimenRes public static final int dimenRes864 = 864;
        @DimenRes public static final int dimenRes865 = 865;
        @DimenRes public static final int dimenRes866 = 866;
        @DimenRes public static final int dimenRes833 = 833;
        @DimenRes public static final int dimenRes868 = 868;
        @DimenRes public static final int dimenRes862 = 862;
        @DimenRes public static final int dimenRes870 = 870;
        @DimenRes public static final int dimenRes871 = 871;
        @DimenRes public static final int dimenRes814 = 814;
        @DimenRes public static final int dimenRes872 = 872;
        @DimenRes public static final int dimenRes873 = 873;
        @DimenRes public static final int dimenRes877 = 877;
        @DimenRes public static final int dimenRes857 = 857;
        @DimenRes public static final int dimenRes874 = 874;
        @DimenRes public static final int dimenRes875 = 875;
        @DimenRes public static final int dimenRes876 = 876;
        @DimenRes public static final int dimenRes853 = 853;
        @DimenRes public static final int dimenRes878 = 878;
        @DimenRes public static final int dimenRes879 = 879;
        @DimenRes public static final int dimenRes855 = 855;
        @DimenRes public static final int dimenRes880 = 880;
        @DimenRes public static final int dimenRes881 = 881;
        @DimenRes public static final int dimenRes882 = 882;
        @DimenRes public static final int dimenRes884 = 884;
        @DimenRes public static final int dimenRes883 = 883;
        @DimenRes public static final int dimenRes885 = 885;
        @DimenRes public static final int dimenRes886 = 886;
        @DimenRes public static final int dimenRes889 = 889;
        @DimenRes public static final int dimenRes888 = 888;
        @DimenRes public static final int dimenRes890 = 890;
        @DimenRes public static final int dimenRes891 = 891;
        @DimenRes public static final int dimenRes893 = 893;
        @DimenRes public static final int dimenRes892 = 892;
        @DimenRes public static final int dimenRes894 = 894;
        /**
         * dimenRes781 is declared after values up to 894, filling its slot in the 734 to 894
         * block.
         */
        @DimenRes public static final int dimenRes781 = 781;
        @DimenRes public static final int dimenRes798 = 798;
        @DimenRes public static final int dimenRes799 = 799;
        @DimenRes public static final int dimenRes800 = 800;
        @DimenRes public static final int dimenRes801 = 801;
        @DimenRes public static final int dimenRes805 = 805;
        @DimenRes public static final int dimenRes804 = 804;
        @DimenRes public static final int dimenRes802 = 802;
        @DimenRes public static final int dimenRes813 = 813;
        @DimenRes public static final int dimenRes811 = 811;
        @DimenRes public static final int dimenRes809 = 809;
        @DimenRes public static final int dimenRes810 = 810;
        @DimenRes public static final int dimenRes869 = 869;
        @DimenRes public static final int dimenRes796 = 796;
        @DimenRes public static final int dimenRes806 = 806;
        @DimenRes public static final int dimenRes807 = 807;
        @DimenRes public static final int dimenRes808 = 808;
        @DimenRes public static final int dimenRes803 = 803;
        @DimenRes public static final int dimenRes812 = 812;
        @DimenRes public static final int dimenRes797 = 797;
        /**
         * dimenRes887 closes DimenIds.
         */
        @DimenRes public static final int dimenRes887 = 887;
    }

    // Nested class to hold color resource IDs
    public static final class ColorIds {
        /**
         * ColorIds values run from 615 to 733, between BoolIds (612 to 614) and DimenIds (from
         * 734). colorRes623 comes first and colorRes615 second.
         */
        @ColorRes public static final int colorRes623 = 623;
        @ColorRes public static final int colorRes615 = 615;
        @ColorRes public static final int colorRes616 = 616;
        @ColorRes public static final int colorRes617 = 617;
        @ColorRes public static final int colorRes618 = 618;
        @ColorRes public static final int colorRes620 = 620;
        @ColorRes public static final int colorRes619 = 619;
        @ColorRes public static final int colorRes621 = 621;
        @ColorRes public static final int colorRes622 = 622;
        @ColorRes public static final int colorRes624 = 624;
        @ColorRes public static final int colorRes625 = 625;
        @ColorRes public static final int colorRes626 = 626;
        @ColorRes public static final int colorRes628 = 628;
        @ColorRes public static final int colorRes627 = 627;
        @ColorRes public static final int colorRes629 = 629;
        @ColorRes public static final int colorRes630 = 630;
        @ColorRes public static final int colorRes632 = 632;
        @ColorRes public static final int colorRes631 = 631;
        @ColorRes public static final int colorRes633 = 633;
        @ColorRes public static final int colorRes638 = 638;
        @ColorRes public static final int colorRes635 = 635;
        @ColorRes public static final int colorRes634 = 634;
        @ColorRes public static final int colorRes636 = 636;
        @ColorRes public static final int colorRes637 = 637;
        @ColorRes public static final int colorRes640 = 640;
        @ColorRes public static final int colorRes639 = 639;
        @ColorRes public static final int colorRes641 = 641;
        @ColorRes public static final int colorRes643 = 643;
        @ColorRes public static final int colorRes642 = 642;
        @ColorRes public static final int colorRes644 = 644;
        @ColorRes public static final int colorRes645 = 645;
        @ColorRes public static final int colorRes656 = 656;
        @ColorRes public static final int colorRes649 = 649;
        @ColorRes public static final int colorRes646 = 646;
        @ColorRes public static final int colorRes647 = 647;
        @ColorRes public static final int colorRes648 = 648;
        @ColorRes public static final int colorRes650 = 650;
        @ColorRes public static final int colorRes651 = 651;
        @ColorRes public static final int colorRes653 = 653;
        @ColorRes public static final int colorRes652 = 652;
        @ColorRes public static final int colorRes654 = 654;
        @ColorRes public static final int colorRes655 = 655;
        @ColorRes public static final int colorRes660 = 660;
        @ColorRes public static final int colorRes658 = 658;
        @ColorRes public static final int colorRes657 = 657;
        @ColorRes public static final int colorRes659 = 659;
        @ColorRes public static final int colorRes661 = 661;
        @ColorRes public static final int colorRes663 = 663;
        @ColorRes public static final int colorRes664 = 664;
        @ColorRes public static final int colorRes665 = 665;
        @ColorRes public static final int colorRes666 = 666;
        @ColorRes public static final int colorRes667 = 667;
        @ColorRes public static final int colorRes668 = 668;
        @ColorRes public static final int colorRes669 = 669;
        @ColorRes public static final int colorRes670 = 670;
        @ColorRes public static final int colorRes671 = 671;
        @ColorRes public static final int colorRes672 = 672;
        @ColorRes public static final int colorRes674 = 674;
        @ColorRes public static final int colorRes673 = 673;
        @ColorRes public static final int colorRes675 = 675;
        @ColorRes public static final int colorRes676 = 676;
        /**
         * colorRes732 jumps ahead, and the values 677 to 695 are declared near the end of the
         * class.
         */
        @ColorRes public static final int colorRes732 = 732;
        @ColorRes public static final int colorRes708 = 708;
        @ColorRes public static final int colorRes699 = 699;
        @ColorRes public static final int colorRes696 = 696;
        @ColorRes public static final int colorRes697 = 697;
        @ColorRes public static final int colorRes698 = 698;
        @ColorRes public static final int colorRes701 = 701;
        @ColorRes public static final int colorRes700 = 700;
        @ColorRes public static final int colorRes702 = 702;
        @ColorRes public static final int colorRes703 = 703;
        @ColorRes public static final int colorRes704 = 704;
        @ColorRes public static final int colorRes706 = 706;
        @ColorRes public static final int colorRes707 = 707;
        @ColorRes public static final int colorRes715 = 715;
        @ColorRes public static final int colorRes712 = 712;
        @ColorRes public static final int colorRes709 = 709;
        @ColorRes public static final int colorRes713 = 713;
        @ColorRes public static final int colorRes717 = 717;
        @ColorRes public static final int colorRes716 = 716;
        @ColorRes public static final int colorRes718 = 718;
        @ColorRes public static final int colorRes719 = 719;
        @ColorRes public static final int colorRes721 = 721;
        @ColorRes public static final int colorRes720 = 720;
        @ColorRes public static final int colorRes722 = 722;
        @ColorRes public static final int colorRes705 = 705;
        @ColorRes public static final int colorRes726 = 726;
        @ColorRes public static final int colorRes723 = 723;
        @ColorRes public static final int colorRes724 = 724;
        @ColorRes public static final int colorRes725 = 725;
        @ColorRes public static final int colorRes711 = 711;
        @ColorRes public static final int colorRes727 = 727;
        @ColorRes public static final int colorRes728 = 728;
        @ColorRes public static final int colorRes729 = 729;
        @ColorRes public static final int colorRes710 = 710;
        @ColorRes public static final int colorRes730 = 730;
        @ColorRes public static final int colorRes731 = 731;
        @ColorRes public static final int colorRes733 = 733;
        @ColorRes public static final int colorRes714 = 714;
        @ColorRes public static final int colorRes695 = 695;
        @ColorRes public static final int colorRes662 = 662;
        @ColorRes public static final int colorRes679 = 679;
        @ColorRes public static final int colorRes680 = 680;
        @ColorRes public static final int colorRes681 = 681;
        @ColorRes public static final int colorRes682 = 682;
        @ColorRes public static final int colorRes686 = 686;
        @ColorRes public static final int colorRes685 = 685;
        @ColorRes public static final int colorRes683 = 683;
        @ColorRes public static final int colorRes694 = 694;
        @ColorRes public static final int colorRes692 = 692;
        @ColorRes public static final int colorRes690 = 690;
        @ColorRes public static final int colorRes691 = 691;
        @ColorRes public static final int colorRes677 = 677;
        @ColorRes public static final int colorRes687 = 687;
        @ColorRes public static final int colorRes688 = 688;
        @ColorRes public static final int colorRes689 = 689;
        @ColorRes public static final int colorRes684 = 684;
        @ColorRes public static final int colorRes693 = 693;
        /**
         * colorRes678 is the last ColorIds field.
         */
        @ColorRes public static final int colorRes678 = 678;
    }

    // Nested class to hold boolean resource IDs
    public static final class BoolIds {
        /**
         * BoolIds holds three consecutive values, 612, 613 and 614, declared in order. They lie
         * between the largest AttrIds value, 611, and the smallest ColorIds value, 615.
         */
        @BoolRes public static final int boolRes612 = 612;
        @BoolRes public static final int boolRes613 = 613;
        @BoolRes public static final int boolRes614 = 614;
    }

    // Nested class to hold attribute resource IDs
    public static final class AttrIds {
        /**
         * AttrIds spans 25 to 611 across both its attrRes-prefixed and attr-prefixed fields. It
         * comes directly after Anim (1 to 24) and before BoolIds (612). attrRes33 is declared
         * first although 25 is the smallest value.
         */
        @AttrRes public static final int attrRes33 = 33;
        @AttrRes public static final int attrRes25 = 25;
        @AttrRes public static final int attrRes26 = 26;
        @AttrRes public static final int attrRes27 = 27;
        @AttrRes public static final int attrRes28 = 28;
        @AttrRes public static final int attrRes30 = 30;
        @AttrRes public static final int attrRes29 = 29;
        @AttrRes public static final int attrRes31 = 31;
        @AttrRes public static final int attrRes32 = 32;
        @AttrRes public static final int attrRes34 = 34;
        @AttrRes public static final int attrRes35 = 35;
        @AttrRes public static final int attrRes36 = 36;
        @AttrRes public static final int attrRes38 = 38;
        @AttrRes public static final int attrRes37 = 37;
        @AttrRes public static final int attrRes39 = 39;
        @AttrRes public static final int attrRes40 = 40;
        @AttrRes public static final int attrRes42 = 42;
        @AttrRes public static final int attrRes41 = 41;
        @AttrRes public static final int attrRes43 = 43;
        @AttrRes public static final int attrRes48 = 48;
        @AttrRes public static final int attrRes45 = 45;
        @AttrRes public static final int attrRes44 = 44;
        @AttrRes public static final int attrRes46 = 46;
        @AttrRes public static final int attrRes47 = 47;
        @AttrRes public static final int attrRes50 = 50;
        @AttrRes public static final int attrRes49 = 49;
        @AttrRes public static final int attrRes51 = 51;
        @AttrRes public static final int attrRes53 = 53;
        @AttrRes public static final int attrRes52 = 52;
        @AttrRes public static final int attrRes54 = 54;
        @AttrRes public static final int attrRes55 = 55;
        @AttrRes public static final int attrRes66 = 66;
        @AttrRes public static final int attrRes59 = 59;
        @AttrRes public static final int attrRes56 = 56;
        @AttrRes public static final int attrRes57 = 57;
        @AttrRes public static final int attrRes58 = 58;
        @AttrRes public static final int attrRes60 = 60;
        @AttrRes public static final int attrRes61 = 61;
        @AttrRes public static final int attrRes63 = 63;

    /** Attribute resource ids. */


        @AttrRes
        public static final int attrRes62 = 62;

        /**
         * The Javadoc line above does not close or split the class. attrRes62, attrRes64 and the
         * fields after it remain members of AttrIds, which continues here in two-line form.
         */
        @AttrRes
        public static final int attrRes64 = 64;

        @AttrRes
        public static final int attrRes65 = 65;

        @AttrRes
        public static final int attrRes70 = 70;

        @AttrRes
        public static final int attrRes68 = 68;

        @AttrRes
        public static final int attrRes67 = 67;

        @AttrRes
        public static final int attrRes69 = 69;

        @AttrRes
        public static final int attrRes71 = 71;

        @AttrRes
        public static final int attrRes73 = 73;

        @AttrRes
        public static final int attrRes74 = 74;

        @AttrRes
        public static final int attrRes75 = 75;

        @AttrRes
        public static final int attrRes76 = 76;

        @AttrRes
        public static final int attrRes77 = 77;

        @AttrRes
        public static final int attrRes78 = 78;

        @AttrRes
        public static final int attrRes79 = 79;

        @AttrRes
        public static final int attrRes80 = 80;

        @AttrRes
        public static final int attrRes81 = 81;

        @AttrRes
        public static final int attrRes82 = 82;

        @AttrRes
        public static final int attrRes84 = 84;

        @AttrRes
        public static final int attrRes83 = 83;

        @AttrRes
        public static final int attrRes85 = 85;

        @AttrRes
        public static final int attrRes86 = 86;

        /**
         * attrRes401 jumps from 86. Values from 87 to 105 reappear scattered later, some under the
         * attr prefix, such as attr87 and attr104.
         */
        @AttrRes
        public static final int attrRes401 = 401;

        @AttrRes
        public static final int attrRes200 = 200;

        @AttrRes
        public static final int attrRes142 = 142;

        @AttrRes
        public static final int attrRes118 = 118;

        @AttrRes
        public static final int attrRes109 = 109;

        @AttrRes
        public static final int attrRes106 = 106;

        @AttrRes
        public static final int attrRes107 = 107;

        @AttrRes
        public static final int attrRes108 = 108;

        @AttrRes
        public static final int attrRes111 = 111;

        @AttrRes
        public static final int attrRes110 = 110;

        @AttrRes
        public static final int attrRes112 = 112;

        @AttrRes
        public static final int attrRes113 = 113;

        @AttrRes
        public static final int attrRes114 = 114;

        @AttrRes
        public static final int attrRes116 = 116;

        @AttrRes
        public static final int attrRes117 = 117;

        @AttrRes
        public static final int attrRes125 = 125;

        @AttrRes
        public static final int attrRes122 = 122;

        @AttrRes
        public static final int attrRes119 = 119;

        @AttrRes
        public static final int attrRes123 = 123;

        @AttrRes
        public static final int attrRes127 = 127;

        @AttrRes
        public static final int attrRes126 = 126;

        @AttrRes
        public static final int attrRes128 = 128;

        @AttrRes
        public static final int attrRes129 = 129;

        @AttrRes
        public static final int attrRes131 = 131;

        @AttrRes
        public static final int attrRes130 = 130;

        @AttrRes
        public static final int attrRes132 = 132;

        @AttrRes
        public static final int attrRes115 = 115;

        @AttrRes
        public static final int attrRes136 = 136;

        @AttrRes
        public static final int attrRes133 = 133;

        @AttrRes
        public static final int attrRes134 = 134;

        @AttrRes
        public static final int attrRes135 = 135;

        @AttrRes
        public static final int attrRes121 = 121;

        @AttrRes
        public static final int attrRes137 = 137;

        @AttrRes
        public static final int attrRes138 = 138;

        @AttrRes
        public static final int attrRes139 = 139;

        @AttrRes
        public static final int attrRes120 = 120;

        @AttrRes
        public static final int attrRes140 = 140;

        @AttrRes
        public static final int attrRes141 = 141;

        @AttrRes
        public static final int attrRes158 = 158;

        @AttrRes
        public static final int attrRes151 = 151;

        @AttrRes
        public static final int attrRes149 = 149;

        @AttrRes
        public static final int attrRes143 = 143;

        @AttrRes
        public static final int attrRes150 = 150;

        @AttrRes
        public static final int attrRes147 = 147;

        @AttrRes
        public static final int attrRes154 = 154;

        @AttrRes
        public static final int attrRes152 = 152;

        @AttrRes
        public static final int attrRes145 = 145;

        @AttrRes
        public static final int attrRes155 = 155;

        @AttrRes
        public static final int attrRes156 = 156;

        @AttrRes
        public static final int attrRes157 = 157;

        @AttrRes
        public static final int attrRes124 = 124;

        @AttrRes
        public static final int attrRes159 = 159;

        @AttrRes
        public static final int attrRes153 = 153;

        @AttrRes
        public static final int attrRes161 = 161;

        @AttrRes
        public static final int attrRes162 = 162;

        @AttrRes
        public static final int attrRes105 = 105;

        @AttrRes
        public static final int attrRes163 = 163;

        @AttrRes
        public static final int attrRes164 = 164;

        @AttrRes
        public static final int attrRes168 = 168;

        @AttrRes
        public static final int attrRes148 = 148;

        @AttrRes
        public static final int attrRes165 = 165;

        @AttrRes
        public static final int attrRes166 = 166;

        @AttrRes
        public static final int attrRes167 = 167;

        @AttrRes
        public static final int attrRes144 = 144;

        @AttrRes
        public static final int attrRes169 = 169;

        @AttrRes
        public static final int attrRes170 = 170;

        @AttrRes
        public static final int attrRes146 = 146;

        @AttrRes
        public static final int attrRes171 = 171;

        @AttrRes
        public static final int attrRes172 = 172;

        @AttrRes
        public static final int attrRes173 = 173;

        @AttrRes
        public static final int attrRes175 = 175;

        @AttrRes
        public static final int attrRes174 = 174;

        @AttrRes
        public static final int attrRes176 = 176;

        @AttrRes
        public static final int attrRes177 = 177;

        @AttrRes
        public static final int attrRes180 = 180;

        @AttrRes
        public static final int attrRes179 = 179;

        @AttrRes
        public static final int attrRes181 = 181;

        @AttrRes
        public static final int attrRes182 = 182;

        @AttrRes
        public static final int attrRes184 = 184;

        @AttrRes
        public static final int attrRes183 = 183;

        @AttrRes
        public static final int attrRes185 = 185;

        @AttrRes
        public static final int attrRes186 = 186;

        /**
         * attrRes72 is placed among values near 187, filling the gap left between 71 and 73
         * earlier in the class.
         */
        @AttrRes
        public static final int attrRes72 = 72;

        @AttrRes
        public static final int attrRes187 = 187;

        @AttrRes
        public static final int attrRes192 = 192;

        @AttrRes
        public static final int attrRes189 = 189;

        @AttrRes
        public static final int attrRes188 = 188;

        @AttrRes
        public static final int attrRes190 = 190;

        @AttrRes
        public static final int attrRes191 = 191;

        @AttrRes
        public static final int attrRes194 = 194;

        @AttrRes
        public static final int attrRes193 = 193;

        @AttrRes
        public static final int attrRes195 = 195;

        @AttrRes
        public static final int attrRes197 = 197;

        @AttrRes
        public static final int attrRes196 = 196;

        @AttrRes
        public static final int attrRes198 = 198;

        @AttrRes
        public static final int attrRes199 = 199;

        @AttrRes
        public static final int attrRes242 = 242;

        @AttrRes
        public static final int attrRes215 = 215;

        @AttrRes
        public static final int attrRes206 = 206;

        @AttrRes
        public static final int attrRes204 = 204;

        @AttrRes
        public static final int attrRes201 = 201;

        @AttrRes
        public static final int attrRes205 = 205;

        @AttrRes
        public static final int attrRes207 = 207;

        @AttrRes
        public static final int attrRes209 = 209;

        @AttrRes
        public static final int attrRes210 = 210;

        @AttrRes
        public static final int attrRes212 = 212;

        @AttrRes
        public static final int attrRes211 = 211;

        @AttrRes
        public static final int attrRes213 = 213;

        @AttrRes
        public static final int attrRes89 = 89;

        @AttrRes
        public static final int attrRes217 = 217;

        @AttrRes
        public static final int attrRes216 = 216;

        @AttrRes
        public static final int attrRes218 = 218;

        @AttrRes
        public static final int attrRes219 = 219;

        @AttrRes
        public static final int attrRes222 = 222;

        @AttrRes
        public static final int attrRes220 = 220;

        @AttrRes
        public static final int attrRes223 = 223;

        @AttrRes
        public static final int attrRes224 = 224;

        @AttrRes
        public static final int attrRes227 = 227;

        @AttrRes
        public static final int attrRes225 = 225;

        @AttrRes
        public static final int attrRes228 = 228;

        @AttrRes
        public static final int attrRes229 = 229;

        @AttrRes
        public static final int attrRes235 = 235;

        @AttrRes
        public static final int attrRes232 = 232;

        @AttrRes
        public static final int attrRes230 = 230;

        @AttrRes
        public static final int attrRes233 = 233;

        @AttrRes
        public static final int attrRes234 = 234;

        @AttrRes
        public static final int attrRes236 = 236;

        @AttrRes
        public static final int attrRes237 = 237;

        @AttrRes
        public static final int attrRes238 = 238;

        @AttrRes
        public static final int attrRes240 = 240;

        @AttrRes
        public static final int attrRes239 = 239;

        @AttrRes
        public static final int attrRes241 = 241;

        @AttrRes
        public static final int attrRes255 = 255;

        @AttrRes
        public static final int attrRes246 = 246;

        @AttrRes
        public static final int attrRes243 = 243;

        @AttrRes
        public static final int attrRes244 = 244;

        @AttrRes
        public static final int attrRes245 = 245;

        @AttrRes
        public static final int attrRes248 = 248;

        @AttrRes
        public static final int attrRes247 = 247;

        @AttrRes
        public static final int attrRes249 = 249;

        @AttrRes
        public static final int attrRes251 = 251;

        @AttrRes
        public static final int attrRes250 = 250;

        @AttrRes
        public static final int attrRes252 = 252;

        @AttrRes
        public static final int attrRes253 = 253;

        @AttrRes
        public static final int attrRes260 = 260;

        @AttrRes
        public static final int attrRes257 = 257;

        @AttrRes
        public static final int attrRes256 = 256;

        @AttrRes
        public static final int attrRes258 = 258;

        @AttrRes
        public static final int attrRes262 = 262;

        @AttrRes
        public static final int attrRes261 = 261;

        @AttrRes
        public static final int attrRes263 = 263;

        @AttrRes
        public static final int attrRes266 = 266;

        @AttrRes
        public static final int attrRes265 = 265;

        @AttrRes
        public static final int attrRes267 = 267;

        @AttrRes
        public static final int attrRes268 = 268;

        @AttrRes
        public static final int attrRes269 = 269;

        @AttrRes
        public static final int attrRes270 = 270;

        @AttrRes
        public static final int attrRes283 = 283;

        @AttrRes
        public static final int attrRes90 = 90;

        @AttrRes
        public static final int attrRes273 = 273;

        @AttrRes
        public static final int attrRes272 = 272;

        @AttrRes
        public static final int attrRes274 = 274;

        @AttrRes
        public static final int attrRes276 = 276;

        @AttrRes
        public static final int attrRes275 = 275;

        @AttrRes
        public static final int attrRes277 = 277;

        @AttrRes
        public static final int attrRes279 = 279;

        @AttrRes
        public static final int attrRes278 = 278;

        @AttrRes
        public static final int attrRes280 = 280;

        @AttrRes
        public static final int attrRes281 = 281;

        @AttrRes
        public static final int attrRes287 = 287;

        @AttrRes
        public static final int attrRes285 = 285;

        @AttrRes
        public static final int attrRes284 = 284;

        @AttrRes
        public static final int attrRes286 = 286;

        @AttrRes
        public static final int attrRes289 = 289;

        @AttrRes
        public static final int attrRes288 = 288;

        @AttrRes
        public static final int attrRes290 = 290;

        @AttrRes
        public static final int attrRes291 = 291;

        @AttrRes
        public static final int attrRes293 = 293;

        @AttrRes
        public static final int attrRes292 = 292;

        @AttrRes
        public static final int attrRes271 = 271;

        @AttrRes
        public static final int attrRes294 = 294;

        @AttrRes
        public static final int attrRes91 = 91;

        @AttrRes
        public static final int attrRes296 = 296;

        @AttrRes
        public static final int attrRes295 = 295;

        @AttrRes
        public static final int attrRes297 = 297;

        @AttrRes
        public static final int attrRes298 = 298;

        @AttrRes
        public static final int attrRes300 = 300;

        @AttrRes
        public static final int attrRes299 = 299;

        @AttrRes
        public static final int attrRes301 = 301;

        @AttrRes
        public static final int attrRes302 = 302;

        @AttrRes
        public static final int attrRes304 = 304;

        @AttrRes
        public static final int attrRes305 = 305;

        @AttrRes
        public static final int attrRes341 = 341;

        @AttrRes
        public static final int attrRes318 = 318;

        @AttrRes
        public static final int attrRes311 = 311;

        @AttrRes
        public static final int attrRes307 = 307;

        @AttrRes
        public static final int attrRes306 = 306;

        @AttrRes
        public static final int attrRes308 = 308;

        @AttrRes
        public static final int attrRes309 = 309;

        @AttrRes
        public static final int attrRes312 = 312;

        @AttrRes
        public static final int attrRes313 = 313;

        @AttrRes
        public static final int attrRes315 = 315;

        @AttrRes
        public static final int attrRes314 = 314;

        @AttrRes
        public static final int attrRes316 = 316;

        @AttrRes
        public static final int attrRes317 = 317;

        @AttrRes
        public static final int attrRes92 = 92;

        @AttrRes
        public static final int attrRes320 = 320;

        @AttrRes
        public static final int attrRes319 = 319;

        @AttrRes
        public static final int attrRes321 = 321;

        @AttrRes
        public static final int attrRes323 = 323;

        @AttrRes
        public static final int attrRes322 = 322;

        @AttrRes
        public static final int attrRes324 = 324;

        @AttrRes
        public static final int attrRes325 = 325;

        @AttrRes
        public static final int attrRes327 = 327;

        @AttrRes
        public static final int attrRes326 = 326;

        @AttrRes
        public static final int attrRes328 = 328;

        @AttrRes
        public static final int attrRes329 = 329;

        @AttrRes
        public static final int attrRes333 = 333;

        @AttrRes
        public static final int attrRes330 = 330;

        @AttrRes
        public static final int attrRes331 = 331;

        @AttrRes
        public static final int attrRes332 = 332;

        @AttrRes
        public static final int attrRes335 = 335;

        @AttrRes
        public static final int attrRes334 = 334;

        @AttrRes
        public static final int attrRes336 = 336;

        @AttrRes
        public static final int attrRes337 = 337;

        @AttrRes
        public static final int attrRes339 = 339;

        @AttrRes
        public static final int attrRes338 = 338;

        @AttrRes
        public static final int attrRes340 = 340;

        @AttrRes
        public static final int attrRes347 = 347;

        @AttrRes
        public static final int attrRes343 = 343;

        @AttrRes
        public static final int attrRes344 = 344;

        @AttrRes
        public static final int attrRes345 = 345;

        @AttrRes
        public static final int attrRes96 = 96;

        @AttrRes
        public static final int attrRes348 = 348;

        @AttrRes
        public static final int attrRes95 = 95;

        @AttrRes
        public static final int attrRes351 = 351;

        @AttrRes
        public static final int attrRes352 = 352;

        @AttrRes
        public static final int attrRes353 = 353;

        @AttrRes
        public static final int attrRes354 = 354;

        @AttrRes
        public static final int attrRes231 = 231;

        @AttrRes
        public static final int attrRes355 = 355;

        @AttrRes
        public static final int attrRes356 = 356;

        @AttrRes
        public static final int attrRes346 = 346;

        @AttrRes
        public static final int attrRes357 = 357;

        @AttrRes
        public static final int attrRes359 = 359;

        @AttrRes
        public static final int attrRes360 = 360;

        @AttrRes
        public static final int attrRes362 = 362;

        @AttrRes
        public static final int attrRes361 = 361;

        @AttrRes
        public static final int attrRes363 = 363;

        @AttrRes
        public static final int attrRes364 = 364;

        @AttrRes
        public static final int attrRes203 = 203;

        @AttrRes
        public static final int attrRes365 = 365;

        @AttrRes
        public static final int attrRes358 = 358;

        @AttrRes
        public static final int attrRes366 = 366;

        @AttrRes
        public static final int attrRes377 = 377;

        @AttrRes
        public static final int attrRes368 = 368;

        @AttrRes
        public static final int attrRes342 = 342;

        @AttrRes
        public static final int attrRes367 = 367;

        @AttrRes
        public static final int attrRes371 = 371;

        @AttrRes
        public static final int attrRes370 = 370;

        @AttrRes
        public static final int attrRes369 = 369;

        @AttrRes
        public static final int attrRes372 = 372;

        @AttrRes
        public static final int attrRes374 = 374;

        @AttrRes
        public static final int attrRes373 = 373;

        @AttrRes
        public static final int attrRes375 = 375;

        @AttrRes
        public static final int attrRes382 = 382;

        @AttrRes
        public static final int attrRes379 = 379;

        @AttrRes
        public static final int attrRes378 = 378;

        @AttrRes
        public static final int attrRes380 = 380;

        @AttrRes
        public static final int attrRes381 = 381;

        @AttrRes
        public static final int attrRes384 = 384;

        @AttrRes
        public static final int attrRes383 = 383;

        @AttrRes
        public static final int attrRes385 = 385;

        @AttrRes
        public static final int attrRes387 = 387;

        @AttrRes
        public static final int attrRes386 = 386;

        @AttrRes
        public static final int attrRes388 = 388;

        @AttrRes
        public static final int attrRes389 = 389;

        @AttrRes
        public static final int attrRes93 = 93;

        @AttrRes
        public static final int attrRes391 = 391;

        @AttrRes
        public static final int attrRes390 = 390;

        @AttrRes
        public static final int attrRes392 = 392;

        @AttrRes
        public static final int attrRes393 = 393;

        @AttrRes
        public static final int attrRes394 = 394;

        @AttrRes
        public static final int attrRes395 = 395;

        @AttrRes
        public static final int attrRes396 = 396;

        @AttrRes
        public static final int attrRes398 = 398;

        @AttrRes
        public static final int attrRes397 = 397;

        @AttrRes
        public static final int attrRes399 = 399;

        @AttrRes
        public static final int attrRes400 = 400;

        @AttrRes
        public static final int attrRes497 = 497;

        @AttrRes
        public static final int attrRes414 = 414;

        @AttrRes
        public static final int attrRes405 = 405;

        @AttrRes
        public static final int attrRes402 = 402;

        @AttrRes
        public static final int attrRes403 = 403;

        @AttrRes
        public static final int attrRes404 = 404;

        @AttrRes
        public static final int attrRes406 = 406;

        @AttrRes
        public static final int attrRes408 = 408;

        /**
         * attrRes411 is the last field using the attrRes prefix.
         */
        @AttrRes
        public static final int attrRes411 = 411;


    /**
     * From here the fields drop Res from their prefix and move to a shallower indent. No brace
     * closes AttrIds first, so attr410 is reached as ResourceIds.AttrIds.attr410. Styleable also
     * uses the attr prefix, but its values start at 2016, so a name such as attr410 belongs only
     * to AttrIds and attr2342 only to Styleable.
     */
    @AttrRes
    public static final int attr410 = 410;

    @AttrRes
    public static final int attr413 = 413;

    @AttrRes
    public static final int attr418 = 418;

    @AttrRes
    public static final int attr415 = 415;

    @AttrRes
    public static final int attr417 = 417;

    @AttrRes
    public static final int attr419 = 419;

    @AttrRes
    public static final int attr420 = 420;

    @AttrRes
    public static final int attr421 = 421;

    @AttrRes
    public static final int attr423 = 423;

    @AttrRes
    public static final int attr424 = 424;

    @AttrRes
    public static final int attr428 = 428;

    @AttrRes
    public static final int attr303 = 303;

    @AttrRes
    public static final int attr425 = 425;

    @AttrRes
    public static final int attr426 = 426;

    @AttrRes
    public static final int attr427 = 427;

    @AttrRes
    public static final int attr429 = 429;

    /**
     * attr104 sits far below its neighbours, 429 and 430. Values in the range 87 to 104 are spread
     * through this part of AttrIds.
     */
    @AttrRes
    public static final int attr104 = 104;

    @AttrRes
    public static final int attr430 = 430;

    @AttrRes
    public static final int attr433 = 433;

    @AttrRes
    public static final int attr435 = 435;

    @AttrRes
    public static final int attr434 = 434;

    @AttrRes
    public static final int attr436 = 436;

    @AttrRes
    public static final int attr437 = 437;

    @AttrRes
    public static final int attr441 = 441;

    @AttrRes
    public static final int attr439 = 439;

    @AttrRes
    public static final int attr440 = 440;

    @AttrRes
    public static final int attr443 = 443;

    @AttrRes
    public static final int attr442 = 442;

    @AttrRes
    public static final int attr444 = 444;

    @AttrRes
    public static final int attr445 = 445;

    @AttrRes
    public static final int attr446 = 446;

    @AttrRes
    public static final int attr447 = 447;

    @AttrRes
    public static final int attr452 = 452;

    @AttrRes
    public static final int attr449 = 449;

    @AttrRes
    public static final int attr450 = 450;

    @AttrRes
    public static final int attr451 = 451;

    @AttrRes
    public static final int attr456 = 456;

    @AttrRes
    public static final int attr454 = 454;

    @AttrRes
    public static final int attr457 = 457;

    @AttrRes
    public static final int attr459 = 459;

    @AttrRes
    public static final int attr458 = 458;

    @AttrRes
    public static final int attr460 = 460;

    @AttrRes
    public static final int attr453 = 453;

    @AttrRes
    public static final int attr376 = 376;

    @AttrRes
    public static final int attr465 = 465;

    @AttrRes
    public static final int attr462 = 462;

    @AttrRes
    public static final int attr461 = 461;

    @AttrRes
    public static final int attr463 = 463;

    @AttrRes
    public static final int attr464 = 464;

    @AttrRes
    public static final int attr466 = 466;

    @AttrRes
    public static final int attr467 = 467;

    @AttrRes
    public static final int attr468 = 468;

    @AttrRes
    public static final int attr470 = 470;

    @AttrRes
    public static final int attr469 = 469;

    @AttrRes
    public static final int attr472 = 472;

    @AttrRes
    public static final int attr473 = 473;

    @AttrRes
    public static final int attr479 = 479;

    @AttrRes
    public static final int attr476 = 476;

    @AttrRes
    public static final int attr477 = 477;

    @AttrRes
    public static final int attr478 = 478;

    @AttrRes
    public static final int attr481 = 481;

    @AttrRes
    public static final int attr480 = 480;

    @AttrRes
    public static final int attr483 = 483;

    @AttrRes
    public static final int attr486 = 486;

    @AttrRes
    public static final int attr484 = 484;

    @AttrRes
    public static final int attr487 = 487;

    @AttrRes
    public static final int attr488 = 488;

    @AttrRes
    public static final int attr490 = 490;

    @AttrRes
    public static final int attr489 = 489;

    @AttrRes
    public static final int attr482 = 482;

    @AttrRes
    public static final int attr474 = 474;

    @AttrRes
    public static final int attr432 = 432;

    @AttrRes
    public static final int attr202 = 202;

    @AttrRes
    public static final int attr491 = 491;

    @AttrRes
    public static final int attr492 = 492;

    @AttrRes
    public static final int attr494 = 494;

    @AttrRes
    public static final int attr493 = 493;

    @AttrRes
    public static final int attr495 = 495;

    @AttrRes
    public static final int attr496 = 496;

    @AttrRes
    public static final int attr527 = 527;

    @AttrRes
    public static final int attr508 = 508;

    @AttrRes
    public static final int attr498 = 498;

    @AttrRes
    public static final int attr499 = 499;

    @AttrRes
    public static final int attr102 = 102;

    @AttrRes
    public static final int attr502 = 502;

    @AttrRes
    public static final int attr504 = 504;

    @AttrRes
    public static final int attr507 = 507;

    @AttrRes
    public static final int attr505 = 505;

    @AttrRes
    public static final int attr503 = 503;

    @AttrRes
    public static final int attr509 = 509;

    @AttrRes
    public static final int attr510 = 510;

    @AttrRes
    public static final int attr511 = 511;

    @AttrRes
    public static final int attr513 = 513;

    @AttrRes
    public static final int attr518 = 518;

    @AttrRes
    public static final int attr515 = 515;

    @AttrRes
    public static final int attr514 = 514;

    @AttrRes
    public static final int attr516 = 516;

    @AttrRes
    public static final int attr517 = 517;

    @AttrRes
    public static final int attr520 = 520;

    @AttrRes
    public static final int attr519 = 519;

    @AttrRes
    public static final int attr521 = 521;

    @AttrRes
    public static final int attr523 = 523;

    @AttrRes
    public static final int attr524 = 524;

    @AttrRes
    public static final int attr525 = 525;

    @AttrRes
    public static final int attr526 = 526;

    @AttrRes
    public static final int attr530 = 530;

    @AttrRes
    public static final int attr528 = 528;

    @AttrRes
    public static final int attr529 = 529;

    @AttrRes
    public static final int attr532 = 532;

    @AttrRes
    public static final int attr531 = 531;

    @AttrRes
    public static final int attr533 = 533;

    @AttrRes
    public static final int attr534 = 534;

    /**
     * attr100 appears between 534 and 535; its place in the file does not affect its value.
     */
    @AttrRes
    public static final int attr100 = 100;

    @AttrRes
    public static final int attr535 = 535;

    @AttrRes
    public static final int attr536 = 536;

    @AttrRes
    public static final int attr537 = 537;

    @AttrRes
    public static final int attr542 = 542;

    @AttrRes
    public static final int attr540 = 540;

    @AttrRes
    public static final int attr539 = 539;

    @AttrRes
    public static final int attr541 = 541;

    @AttrRes
    public static final int attr544 = 544;

    @AttrRes
    public static final int attr543 = 543;

    @AttrRes
    public static final int attr545 = 545;

    @AttrRes
    public static final int attr546 = 546;

    @AttrRes
    public static final int attr547 = 547;

    @AttrRes
    public static final int attr538 = 538;

    @AttrRes
    public static final int attr548 = 548;

    @AttrRes
    public static final int attr553 = 553;

    @AttrRes
    public static final int attr550 = 550;

    @AttrRes
    public static final int attr549 = 549;

    @AttrRes
    public static final int attr551 = 551;

    @AttrRes
    public static final int attr552 = 552;

    @AttrRes
    public static final int attr555 = 555;

    @AttrRes
    public static final int attr554 = 554;

    @AttrRes
    public static final int attr556 = 556;

    @AttrRes
    public static final int attr558 = 558;

    @AttrRes
    public static final int attr557 = 557;

    @AttrRes
    public static final int attr559 = 559;

    @AttrRes
    public static final int attr560 = 560;

    @AttrRes
    public static final int attr562 = 562;

    @AttrRes
    public static final int attr561 = 561;

    @AttrRes
    public static final int attr563 = 563;

    @AttrRes
    public static final int attr564 = 564;

    @AttrRes
    public static final int attr567 = 567;

    @AttrRes
    public static final int attr565 = 565;

    @AttrRes
    public static final int attr568 = 568;

    @AttrRes
    public static final int attr569 = 569;

    @AttrRes
    public static final int attr571 = 571;

    @AttrRes
    public static final int attr570 = 570;

    @AttrRes
    public static final int attr572 = 572;

    @AttrRes
    public static final int attr573 = 573;

    @AttrRes
    public static final int attr578 = 578;

    @AttrRes
    public static final int attr575 = 575;

    @AttrRes
    public static final int attr574 = 574;

    @AttrRes
    public static final int attr576 = 576;

    @AttrRes
    public static final int attr577 = 577;

    @AttrRes
    public static final int attr579 = 579;

    @AttrRes
    public static final int attr580 = 580;

    @AttrRes
    public static final int attr582 = 582;

    @AttrRes
    public static final int attr581 = 581;

    @AttrRes
    public static final int attr586 = 586;

    @AttrRes
    public static final int attr583 = 583;

    @AttrRes
    public static final int attr584 = 584;

    @AttrRes
    public static final int attr585 = 585;

    @AttrRes
    public static final int attr587 = 587;

    @AttrRes
    public static final int attr512 = 512;

    @AttrRes
    public static final int attr588 = 588;

    @AttrRes
    public static final int attr589 = 589;

    @AttrRes
    public static final int attr591 = 591;

    @AttrRes
    public static final int attr590 = 590;

    @AttrRes
    public static final int attr522 = 522;

    @AttrRes
    public static final int attr596 = 596;

    @AttrRes
    public static final int attr593 = 593;

    @AttrRes
    public static final int attr592 = 592;

    @AttrRes
    public static final int attr594 = 594;

    @AttrRes
    public static final int attr595 = 595;

    @AttrRes
    public static final int attr601 = 601;

    @AttrRes
    public static final int attr599 = 599;

    @AttrRes
    public static final int attr598 = 598;

    @AttrRes
    public static final int attr600 = 600;

    @AttrRes
    public static final int attr603 = 603;

    @AttrRes
    public static final int attr602 = 602;

    @AttrRes
    public static final int attr607 = 607;

    @AttrRes
    public static final int attr610 = 610;

    /**
     * attr611 is the largest value in AttrIds, one below the smallest BoolIds value, 612. The
     * fields after it revisit lower values such as 101, 416 and 160.
     */
    @AttrRes
    public static final int attr611 = 611;

    @AttrRes
    public static final int attr101 = 101;

    @AttrRes
    public static final int attr416 = 416;

    @AttrRes
    public static final int attr160 = 160;

    @AttrRes
    public static final int attr87 = 87;

    @AttrRes
    public static final int attr506 = 506;

    @AttrRes
    public static final int attr409 = 409;

    @AttrRes
    public static final int attr407 = 407;

    @AttrRes
    public static final int attr448 = 448;

    @AttrRes
    public static final int attr566 = 566;

    @AttrRes
    public static final int attr259 = 259;

    @AttrRes
    public static final int attr431 = 431;

    @AttrRes
    public static final int attr422 = 422;

    @AttrRes
    public static final int attr282 = 282;

    @AttrRes
    public static final int attr349 = 349;

    @AttrRes
    public static final int attr606 = 606;

    @AttrRes
    public static final int attr471 = 471;

    @AttrRes
    public static final int attr608 = 608;

    @AttrRes
    public static final int attr609 = 609;

    @AttrRes
    public static final int attr604 = 604;

    @AttrRes
    public static final int attr438 = 438;

    @AttrRes
    public static final int attr597 = 597;

    @AttrRes
    public static final int attr350 = 350;

    @AttrRes
    public static final int attr97 = 97;

    @AttrRes
    public static final int attr605 = 605;

    @AttrRes
    public static final int attr98 = 98;

    @AttrRes
    public static final int attr99 = 99;

    @AttrRes
    public static final int attr412 = 412;

    @AttrRes
    public static final int attr208 = 208;

    @AttrRes
    public static final int attr264 = 264;

    @AttrRes
    public static final int attr94 = 94;

    @AttrRes
    public static final int attr214 = 214;

    @AttrRes
    public static final int attr310 = 310;

    @AttrRes
    public static final int attr254 = 254;

    @AttrRes
    public static final int attr455 = 455;

    @AttrRes
    public static final int attr221 = 221;

    @AttrRes
    public static final int attr103 = 103;

    @AttrRes
    public static final int attr500 = 500;

    @AttrRes
    public static final int attr226 = 226;

    @AttrRes
    public static final int attr485 = 485;

    @AttrRes
    public static final int attr501 = 501;

    @AttrRes
    public static final int attr88 = 88;

    @AttrRes
    public static final int attr475 = 475;

    /**
     * attr178 is the last member of AttrIds, and the brace below ends the class.
     */
    @AttrRes
    public static final int attr178 = 178;
    }

    /**
     * Holds the smallest values in the file, 1 to 24. Its 24 fields cover each of those numbers
     * exactly once, in an order such as 9, 1, 2, 3 rather than ascending. The next block, AttrIds,
     * begins at 25.
     */
    public static final class Anim {
    /**
     * anim9 is declared first, followed by anim1 through anim8 with 5 and 6 swapped.
     */
    @AnimRes
    public static final int anim9 = 9;

    @AnimRes
    public static final int anim1 = 1;

    @AnimRes
    public static final int anim2 = 2;

    @AnimRes
    public static final int anim3 = 3;

    @AnimRes
    public static final int anim4 = 4;

    @AnimRes
    public static final int anim6 = 6;

    @AnimRes
    public static final int anim5 = 5;

    @AnimRes
    public static final int anim7 = 7;

    @AnimRes
    public static final int anim8 = 8;

    @AnimRes
    public static final int anim10 = 10;

    @AnimRes
    public static final int anim11 = 11;

    @AnimRes
    public static final int anim12 = 12;

    @AnimRes
    public static final int anim14 = 14;

    @AnimRes
    public static final int anim13 = 13;

    @AnimRes
    public static final int anim15 = 15;

    @AnimRes
    public static final int anim16 = 16;

    @AnimRes
    public static final int anim18 = 18;

    @AnimRes
    public static final int anim17 = 17;

    @AnimRes
    public static final int anim19 = 19;

    /**
     * anim24 is the largest Anim value, placed before 20 to 23.
     */
    @AnimRes
    public static final int anim24 = 24;

    @AnimRes
    public static final int anim21 = 21;

    @AnimRes
    public static final int anim20 = 20;

    @AnimRes
    public static final int anim22 = 22;

    /**
     * anim23 is the last field. The two braces after it close Anim and then ResourceIds.
     */
    @AnimRes
    public static final int anim23 = 23;

  }
}
