package app.resources;
import androidx.annotation.AttrRes;

/**
 * Holder for resource id constants, grouped by kind in nested classes. Each constant's name ends
 * in its own value, so attrRes26 is 26. When adding or editing a constant, keep the name and the
 * value in step, because readers rely on the name to know the number.
 */
public final class ResourceIds {

    /** Attribute resource ids. */
    public static final class AttrIds {

        /**
         * Every field here is a static final int with a literal initializer, so it is a
         * compile-time constant. The compiler copies the number into each class that reads it.
         * Changing a value here does not reach callers that were already compiled until they are
         * rebuilt.
         */
        @AttrRes
        public static final int attrRes26 = 26;
        
        /**
         * These constants can serve as case labels in a switch. No two of them share a value, and
         * that must stay true: two labels with the same number in one switch fail to compile.
         */
        @AttrRes
        public static final int attrRes62 = 62;
        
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
        
        /**
         * The values are not contiguous. For example, 87, 88 and 94 have no constant. Do not
         * derive one id from another by adding an offset, and do not loop over a numeric range
         * expecting every number in it to be defined.
         */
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
         * Declaration order does not follow the values. Here 401 comes before 200, and 200 before
         * 142. Nothing in this class depends on that order, so look constants up by name and never
         * by position.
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
        
        /**
         * attrRes89 is declared far from its numeric neighbours. Small values also turn up further
         * down, such as 90, 91, 92 and 93, so scanning only one region of the list can miss an
         * existing number.
         */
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
        
        /**
         * attrRes231 sits between 354 and 355 rather than with the 230s. Check the whole list for
         * a value before adding it, so it is not defined twice under the same name.
         */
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
        
        /**
         * attrRes497 is the largest value in the set. The smallest is attrRes26 at 26, so every id
         * here lies between 26 and 497. All of them are positive, and none is 0, which Android
         * treats as meaning no resource.
         */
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
         * This is the last constant in the list. Because order carries no meaning, a new constant
         * can go at any position, as long as its name matches its value and the value is not
         * already used.
         */
        @AttrRes
        public static final int attrRes411 = 411;
        

    }

}
