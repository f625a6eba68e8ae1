package app.resources;

import androidx.annotation.AnimRes;
import androidx.annotation.AttrRes;

/**
 * Holds resource ids as int constants, grouped by resource kind. Each field is static final with a
 * literal value, so javac copies the number into every class that reads it. A changed value only
 * reaches those classes once they are recompiled too.
 */
public final class ResourceIds {
  /**
   * Every field here named attrN holds N, so the values run from 26 to 611 with gaps. Java forbids
   * two fields with the same name, so keeping each name equal to its value guarantees that no two
   * values in this class collide. Keep that pairing when adding entries. Declaration order is not
   * numeric, and nothing in this file depends on it.
   */
  public static final class AttrIds {
    @AttrRes
    public static final int attrRes26 = 26;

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

    @AttrRes
    public static final int attr178 = 178;

  }

  /**
   * Each animN holds N, and together they cover every number from 1 to 24 with no gaps and no
   * repeats. This range stays below the lowest AttrIds value of 26, so an Anim int can never equal
   * an AttrIds int. Keep new values outside 26..611 to preserve that.
   */
  public static final class Anim {
    /**
     * anim9 is declared ahead of anim1. The order of declarations has no effect on the constants'
     * values.
     */
    @AnimRes
    public static final int anim9 = 9;

    /**
     * anim1 is the lowest value in this group. Nothing here uses 0.
     */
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
     * anim24 is the highest value in this group and sits just below attrRes26. A new Anim id of 25
     * would still not clash, but 26 would equal attrRes26.
     */
    @AnimRes
    public static final int anim24 = 24;

    @AnimRes
    public static final int anim21 = 21;

    @AnimRes
    public static final int anim20 = 20;

    @AnimRes
    public static final int anim22 = 22;

    @AnimRes
    public static final int anim23 = 23;

  }
}
