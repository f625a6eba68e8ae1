package app.resources;

import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

// Constant resource id holders for string, layout and integer resources.
public final class ResourceIds {

    /**
     * Holds a collection of strings resources identifiers.
     */
    public static final class StringIds {
        /**
         * Values run from 1543 to 1648, each used once, and every name ends in its own value, so
         * stringId1551 is 1551. Declaration order is not numeric order. Together with IntegerIds
         * (1458 to 1462) and LayoutIds (1463 to 1542), the three sets cover 1458 to 1648 with no
         * gap or overlap. A new id inside that span would repeat a value already held by another
         * constant, possibly of another resource type.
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
         * The 26 entries from here on, 1623 to 1648 in mixed order, fall between the two
         * position-matched runs. None of them has a layout counterpart 80 below, since layout
         * values stop at 1542.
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
        /**
         * Position matching with LayoutIds resumes here, 80 above each layout entry: 1590 and
         * 1510, then 1607 and 1527, through to 1606 and 1526.
         */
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
        @StringRes public static final int stringId1606 = 1606;
    }

    /**
     * Holds a collection of layout resources identifiers.
     */
    public static final class LayoutIds {
        /**
         * This list lines up with StringIds by position. Each of the first 61 entries here and
         * each of the last 19 sits 80 below the string entry at the same place: 1471 pairs with
         * 1551, 1524 with 1604, 1510 with 1590 and 1526 with 1606. Reordering only one of the two
         * lists breaks that match. The 80 values run from 1463 to 1542, each once, and each name
         * ends in its value.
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
        /**
         * 1510 comes this late in the list, after 1524. The same position holds 1590 in StringIds,
         * which keeps the two lists matched.
         */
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
        @LayoutRes public static final int layoutId1526 = 1526;
    }

    /**
     * Holds a collection of integer resources identifiers.
     */
    public static final class IntegerIds {
        /**
         * The five values 1458 to 1462 end just below the first layout value of 1463. Every field
         * in this file is a static final int with a literal value, so it is a compile-time
         * constant. Java copies it into each class that reads it, and a changed value only reaches
         * those classes when they are rebuilt.
         */
        @IntegerRes public static final int integerId1458 = 1458;
        @IntegerRes public static final int integerId1459 = 1459;
        @IntegerRes public static final int integerId1460 = 1460;
        @IntegerRes public static final int integerId1461 = 1461;
        @IntegerRes public static final int integerId1462 = 1462;
    }
}
