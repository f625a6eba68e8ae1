package app.resources;
import androidx.annotation.IdRes;

/**
 * Holder for integer identifiers that are shared across the app. Only the nested ViewIds class
 * carries values, so callers write ResourceIds.ViewIds.viewIdNNNN. Every field is a static final
 * int set from a literal, which makes it a compile-time constant. The Java compiler copies such
 * values into each class that reads them. Changing a number therefore only takes effect in callers
 * that are recompiled, and a stale build can keep using the old value.
 */
public final class ResourceIds {

    /**
     * View identifiers, one int field per id. Each name ends in the same number as its value, for
     * example viewId1147 = 1147. Java rejects two fields with the same name in one class, so
     * keeping that convention turns a repeated value into a compile error instead of two views
     * silently sharing an id. There are 319 fields here, and their values run from 1139 to 1457.
     * Since 1457 - 1139 + 1 = 319 and no value repeats, every integer in that range is used
     * exactly once. A new id therefore has to start at 1458 or below 1139, or it will clash with
     * an existing view. All values are positive, so none of them equals View.NO_ID (-1).
     */
    public static final class ViewIds {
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
        @IdRes
        public static final int viewId1292 = 1292;
    }
}
