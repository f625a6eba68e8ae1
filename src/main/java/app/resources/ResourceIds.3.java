package app.resources;

import androidx.annotation.StyleableRes;

// Styleable attribute index constants.
public final class ResourceIds {
   /**
    * Holds one int constant per styleable attribute index. Every field is static final and set
    * from a literal, so Java inlines each value into calling code at compile time. Changing a
    * number here therefore only takes effect in callers that are recompiled.
    */
   public final static class Styleable {
      @StyleableRes
      public final static int attr2016 = 2016;
      @StyleableRes
      public final static int attr2038 = 2038;
      @StyleableRes
      public final static int attr2077 = 2077;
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
      /**
       * Fields are not in numeric order; attr2399 comes before attr2397 here. Nothing depends on
       * declaration order, so new entries can go anywhere. Callers must use the named constant,
       * not a field's position in this class.
       */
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
      /**
       * The values are not contiguous. Numbers such as 2438 sit among entries in the 2600s, and
       * many numbers between 2016 and 3160 have no field at all. Do not compute one index from
       * another by adding offsets.
       */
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
       * This is the largest value in the class. The values shown run from 2016 up to 3160, and
       * each must stay within the bounds of the styleable array it indexes into. An out-of-range
       * index makes the attribute lookup fail at runtime instead of at compile time.
       */
      @StyleableRes
      public final static int attr3160 = 3160;
      /**
       * Like 3160 above, this value breaks the otherwise rising run of numbers. It is placed here
       * in the same way as every other entry, with no grouping implied by position.
       */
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
      @StyleableRes
      public final static int attr2920 = 2920;
   }
}
