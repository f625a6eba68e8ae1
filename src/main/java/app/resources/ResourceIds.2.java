package app.resources;

import androidx.annotation.StyleableRes;

/*
 * Resource id holder; the nested Styleable class keeps styleable attribute index constants.
 */
public final class ResourceIds {

  /**
   * Every field here is a static final int set from a literal, so it is a compile-time constant.
   * javac copies the number into each class that reads it. A changed value only reaches callers
   * once they are recompiled, and a prebuilt class that read the old constant keeps the old
   * number.
   */
  public static final class Styleable {

    @StyleableRes public static final int attr2016 = 2016;
    /**
     * Java rejects two fields with the same name. While every name spells its value, two constants
     * therefore cannot share a number. For example, a second field set to 2038 would have to be
     * called attr2038 and would fail to compile as a duplicate. If a name and its value ever drift
     * apart, that check is lost.
     */
    @StyleableRes public static final int attr2038 = 2038;
    @StyleableRes public static final int attr2342 = 2342;
    @StyleableRes public static final int attr2343 = 2343;
    @StyleableRes public static final int attr2344 = 2344;
    @StyleableRes public static final int attr2221 = 2221;
    @StyleableRes public static final int attr2345 = 2345;
    @StyleableRes public static final int attr2346 = 2346;
    /**
     * attr2336 sits among the 2340s. It is one of several entries placed by something other than
     * numeric order.
     */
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
    /**
     * attr2348 follows 2355 rather than 2347. The constants before and after it are only roughly
     * ascending.
     */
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
    /**
     * This entry is out of numeric order, sitting between 2379 and 2381. Declaration order has no
     * effect on any value, so the list can be reordered without changing behaviour. Nothing should
     * rely on a constant's position to find it.
     */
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
    /**
     * attr2487 is placed among the 2390s, far from 2486 and 2488 further down. Look a value up by
     * name rather than by where it falls in the list.
     */
    @StyleableRes public static final int attr2487 = 2487;
    @StyleableRes public static final int attr2404 = 2404;
    @StyleableRes public static final int attr2395 = 2395;
    /**
     * Values are not contiguous. 2391, 2397, 2399 and 2402 have no constant, among others. Code
     * that walks a numeric range cannot assume every index in it has a named field here.
     */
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
    /**
     * attr2293 also appears among values above 2400. It does not mark the start of a new block.
     */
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
    /**
     * attr2366 is placed among the 2440s and 2450s, well after 2365 and 2367 earlier on.
     */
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
    /**
     * 2422 and 2192 are placed among the 2460s to 2480s. The nearby 2464 and 2472 are also out of
     * order.
     */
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
    /**
     * The closely numbered 2090, 2091, 2092 and 2094 are spread across this list rather than kept
     * together. 2093 has no constant at all. A search by neighbourhood will miss some of them.
     */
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
    /**
     * attr2502 sits between 2577 and 2578, apart from the other 2500s. Like the other stray
     * entries, it can be moved without effect.
     */
    @StyleableRes public static final int attr2502 = 2502;
    @StyleableRes public static final int attr2578 = 2578;
    @StyleableRes public static final int attr2579 = 2579;
    @StyleableRes public static final int attr2581 = 2581;
    @StyleableRes public static final int attr2580 = 2580;
    @StyleableRes public static final int attr2512 = 2512;
    /**
     * 2614 comes ahead of 2582 through 2613. The constants that follow are not sorted either, so
     * both the sort order and any gaps have to be checked across the whole list.
     */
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
    /**
     * attr2091 is another low value placed among the 2600s. Its position carries no meaning.
     */
    @StyleableRes public static final int attr2091 = 2091;
    @StyleableRes public static final int attr2611 = 2611;
    @StyleableRes public static final int attr2612 = 2612;
    @StyleableRes public static final int attr2613 = 2613;
    @StyleableRes public static final int attr2625 = 2625;
    @StyleableRes public static final int attr2617 = 2617;
    @StyleableRes public static final int attr2616 = 2616;
    /**
     * attr2406 is placed among the 2610s and 2620s. attr2150 a few lines below is likewise far
     * from any neighbour.
     */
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
     * The smallest value here is 2016 and the largest 2640. A styleable index must fall within the
     * TypedArray it is read from. Read as an index, attr2016 needs an array of at least 2017
     * entries and attr2640 at least 2641. Any new constant has to stay within the array it will
     * index.
     */
    @StyleableRes public static final int attr2640 = 2640;

  }
}
