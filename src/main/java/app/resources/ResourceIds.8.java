package app.resources;

import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

/**
 * Every field in these nested classes is a static final int set from a literal, so Java treats it
 * as a compile-time constant and copies the number into each class that reads it. Changing a value
 * here has no effect on callers until they are recompiled as well. The four groups use separate
 * number ranges: attributes 25 to 66, booleans 612 to 614, colours 615 to 733 and dimensions 734
 * to 894. Because the ranges do not overlap, a bare int from this file belongs to exactly one
 * group.
 */
public final class ResourceIds {

    // Nested class to hold dimension resource IDs
    public static final class DimenIds {
        /**
         * Each name ends in the number it holds, for example dimenRes742 is 742. Keep the suffix
         * and the value the same when adding or editing an entry, because callers read the name as
         * the value. The compiler does not reject two names that share one number, so check for
         * duplicates by hand. The declaration order is not numeric, and no field depends on
         * another, so entries can be reordered freely. New dimension values should go above 894 so
         * they stay clear of the colour range, which ends at 733.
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
        @DimenRes public static final int dimenRes887 = 887;
    }

    // Nested class to hold color resource IDs
    public static final class ColorIds {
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
        @ColorRes public static final int colorRes678 = 678;
    }

    // Nested class to hold boolean resource IDs
    public static final class BoolIds {
        @BoolRes public static final int boolRes612 = 612;
        @BoolRes public static final int boolRes613 = 613;
        @BoolRes public static final int boolRes614 = 614;
    }

    // Nested class to hold attribute resource IDs
    public static final class AttrIds {
        /**
         * Attribute values are far below the other groups, between 25 and 66. Numbers inside that
         * span are not all used: 62, 64 and 65 have no field. A new attribute can take one of
         * those numbers without clashing with an existing attrRes constant. The highest value,
         * attrRes66, is declared out of numeric order near the middle of the list.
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
    }
}
