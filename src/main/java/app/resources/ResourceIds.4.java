package app.resources;
import androidx.annotation.StyleRes;

/**
 * Generated resource IDs.
 */
public final class ResourceIds {

    /**
     * Each constant's value, read in decimal, equals the number in its name. That makes a mismatch
     * visible by converting the hex literal alone. Declaration order does not follow that number.
     * Callers reach a constant by name, so moving a line changes nothing, while editing a literal
     * changes which style the name means.
     */
    public static final class Style {
        /**
         * Worked example of the name rule: 0x679 is 6 × 256 + 7 × 16 + 9 = 1536 + 112 + 9 = 1657.
         */
        @StyleRes public static final int Style1657 = 0x679;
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
         * The sequence jumps here from 1710 to 1824 (0x720) and then falls back through the 1700s.
         * This confirms that the listing is not sorted by value. Any code that assumes adjacent
         * fields hold adjacent IDs would read the wrong style.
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
         * 0x6a0 is 1696, which sits between 1695 and 1697 by value but appears far down the list.
         * Search by value across the whole class, not by position, before treating a number as
         * unused.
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
         * 0x7ad is 7 × 256 + 10 × 16 + 13 = 1792 + 160 + 13 = 1965, matching the name, even though
         * it is declared ahead of 1930 to 1964.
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
        @StyleRes public static final int Style2012 = 0x7dc;
        @StyleRes public static final int Style2013 = 0x7dd;
        /**
         * The entries from here to the end fill remaining numbers in the 1700s, 1800s and 1900s
         * between other declarations. Adding a style by appending a line does not keep the values
         * in order, and nothing here depends on that order.
         */
        @StyleRes public static final int Style1717 = 0x6b5;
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
         * 0x70a is 7 × 256 + 10 = 1802. The highest value in the class is 0x7de (2014) and the
         * lowest is 0x679 (1657), so every ID here falls inside that span.
         */
        @StyleRes public static final int Style1802 = 0x70a;
    }

}
