/*
 * Holds view identifiers as public static int fields, for findViewById and menu item checks.
 * Fields named idNNN hold exactly the number in their name, and the named literal fields such as
 * saveButton and viewPager are plain numbers too. The block from inCheckBox on reads R.id when the
 * class loads. CallBlock uses viewPager and fbAdView on its main layout, and addBlockedMenuItem to
 * recognise its menu item. It uses nameInput, numberInput and the three dialog buttons inside the
 * add dialog.
 */
package com.lorsalix.mobilenumberlocator;

public abstract class ViewIds {
    /**
     * The number in each idNNN name is its value, so a literal seen in code can be traced to its
     * field by text search. These literals do not follow the generated resource table.
     */
    public static int id2131296444 = 2131296444;
    public static int id2131296606 = 2131296606;
    public static int id2131296737 = 2131296737;
    public static int id2131296896 = 2131296896;
    public static int id2131296445 = 2131296445;
    public static int id2131296607 = 2131296607;
    public static int id2131296739 = 2131296739;
    public static int id2131296902 = 2131296902;
    /**
     * Looked up inside the add dialog; its click handler validates the inputs and inserts the
     * blocked entry. If the dialog layout lacks this id, the lookup returns null and setting the
     * listener throws. The menu handler's catch then absorbs the error and the item falls through
     * to the superclass.
     */
    public static int saveButton = 2131296448;
    public static int id2131296608 = 2131296608;
    public static int id2131296740 = 2131296740;
    public static int id2131296903 = 2131296903;
    public static int id2131296453 = 2131296453;
    public static int id2131296609 = 2131296609;
    public static int id2131296744 = 2131296744;
    public static int id2131296904 = 2131296904;
    public static int id2131296461 = 2131296461;
    public static int id2131296610 = 2131296610;
    public static int id2131296745 = 2131296745;
    public static int id2131296905 = 2131296905;
    public static int id2131296463 = 2131296463;
    public static int id2131296611 = 2131296611;
    public static int id2131296749 = 2131296749;
    public static int id2131296906 = 2131296906;
    /**
     * Inside the add dialog; its click opens the contact picker with request code
     * pickContactRequestCode, and the result fills nameInput and numberInput.
     */
    public static int pickContactButton = 2131296464;
    public static int id2131296613 = 2131296613;
    public static int id2131296751 = 2131296751;
    public static int id2131296913 = 2131296913;
    public static int id2131296465 = 2131296465;
    public static int id2131296614 = 2131296614;
    public static int id2131296753 = 2131296753;
    public static int id2131296920 = 2131296920;
    public static int id2131296467 = 2131296467;
    public static int id2131296615 = 2131296615;
    public static int id2131296754 = 2131296754;
    public static int id2131296922 = 2131296922;
    public static int id2131296468 = 2131296468;
    public static int id2131296617 = 2131296617;
    public static int id2131296761 = 2131296761;
    public static int id2131296924 = 2131296924;
    public static int id2131296470 = 2131296470;
    public static int id2131296619 = 2131296619;
    public static int id2131296762 = 2131296762;
    public static int id2131296925 = 2131296925;
    public static int id2131296471 = 2131296471;
    public static int id2131296627 = 2131296627;
    public static int id2131296763 = 2131296763;
    public static int id2131296926 = 2131296926;
    /**
     * Inside the add dialog; its click only dismisses the dialog, and nothing is saved.
     */
    public static int cancelButton = 2131296473;
    public static int id2131296629 = 2131296629;
    public static int id2131296765 = 2131296765;
    public static int id2131296927 = 2131296927;
    public static int id2131296477 = 2131296477;
    public static int id2131296638 = 2131296638;
    public static int id2131296766 = 2131296766;
    public static int id2131296930 = 2131296930;
    public static int id2131296485 = 2131296485;
    public static int id2131296639 = 2131296639;
    public static int id2131296777 = 2131296777;
    public static int id2131296932 = 2131296932;
    public static int id2131296488 = 2131296488;
    public static int id2131296640 = 2131296640;
    public static int id2131296779 = 2131296779;
    public static int id2131296937 = 2131296937;
    public static int id2131296489 = 2131296489;
    public static int id2131296643 = 2131296643;
    public static int id2131296780 = 2131296780;
    public static int id2131296943 = 2131296943;
    public static int id2131296490 = 2131296490;
    public static int id2131296644 = 2131296644;
    public static int id2131296781 = 2131296781;
    public static int id2131296944 = 2131296944;
    public static int id2131296495 = 2131296495;
    public static int id2131296649 = 2131296649;
    public static int id2131296782 = 2131296782;
    public static int id2131296946 = 2131296946;
    public static int id2131296496 = 2131296496;
    public static int id2131296650 = 2131296650;
    public static int id2131296783 = 2131296783;
    public static int id2131296948 = 2131296948;
    public static int id2131296497 = 2131296497;
    public static int id2131296652 = 2131296652;
    public static int id2131296784 = 2131296784;
    public static int id2131296949 = 2131296949;
    public static int id2131296498 = 2131296498;
    public static int id2131296653 = 2131296653;
    public static int id2131296785 = 2131296785;
    public static int id2131296951 = 2131296951;
    public static int id2131296501 = 2131296501;
    public static int id2131296663 = 2131296663;
    public static int id2131296794 = 2131296794;
    public static int id2131296503 = 2131296503;
    public static int id2131296668 = 2131296668;
    public static int id2131296798 = 2131296798;
    public static int id2131296504 = 2131296504;
    public static int id2131296672 = 2131296672;
    public static int id2131296801 = 2131296801;
    public static int id2131296505 = 2131296505;
    public static int id2131296673 = 2131296673;
    public static int id2131296804 = 2131296804;
    public static int id2131296265 = 2131296265;
    public static int id2131296506 = 2131296506;
    public static int id2131296677 = 2131296677;
    public static int id2131296805 = 2131296805;
    public static int id2131296298 = 2131296298;
    public static int id2131296517 = 2131296517;
    public static int id2131296684 = 2131296684;
    public static int id2131296811 = 2131296811;
    public static int id2131296319 = 2131296319;
    public static int id2131296520 = 2131296520;
    public static int id2131296685 = 2131296685;
    public static int id2131296813 = 2131296813;
    public static int id2131296381 = 2131296381;
    public static int id2131296521 = 2131296521;
    public static int id2131296690 = 2131296690;
    public static int id2131296824 = 2131296824;
    public static int id2131296383 = 2131296383;
    public static int id2131296523 = 2131296523;
    public static int id2131296691 = 2131296691;
    public static int id2131296825 = 2131296825;
    public static int id2131296388 = 2131296388;
    public static int id2131296528 = 2131296528;
    public static int id2131296697 = 2131296697;
    public static int id2131296835 = 2131296835;
    public static int id2131296391 = 2131296391;
    public static int id2131296533 = 2131296533;
    public static int id2131296700 = 2131296700;
    public static int id2131296836 = 2131296836;
    public static int id2131296392 = 2131296392;
    public static int id2131296549 = 2131296549;
    public static int id2131296701 = 2131296701;
    public static int id2131296839 = 2131296839;
    public static int id2131296393 = 2131296393;
    public static int id2131296554 = 2131296554;
    public static int id2131296702 = 2131296702;
    public static int id2131296840 = 2131296840;
    public static int id2131296395 = 2131296395;
    public static int id2131296561 = 2131296561;
    public static int id2131296703 = 2131296703;
    public static int id2131296841 = 2131296841;
    public static int id2131296399 = 2131296399;
    public static int id2131296562 = 2131296562;
    public static int id2131296705 = 2131296705;
    public static int id2131296843 = 2131296843;
    public static int id2131296401 = 2131296401;
    public static int id2131296570 = 2131296570;
    /**
     * Found on mainLayout in CallBlock.onCreate and given a CallBlockPagerAdapter. A null lookup
     * makes setAdapter throw inside a try that ignores the error, leaving the screen without
     * pages.
     */
    public static int viewPager = 2131296707;
    public static int id2131296846 = 2131296846;
    public static int id2131296403 = 2131296403;
    public static int id2131296572 = 2131296572;
    public static int id2131296712 = 2131296712;
    public static int id2131296849 = 2131296849;
    public static int id2131296404 = 2131296404;
    public static int id2131296573 = 2131296573;
    public static int id2131296717 = 2131296717;
    /**
     * CallBlock.onCreate looks this view up without keeping the result.
     */
    public static int fbAdView = 2131296851;
    /**
     * Compared with MenuItem.getItemId in CallBlock. It must equal the id of the add item in the
     * inflated callBlockMenu for the dialog to open.
     */
    public static int addBlockedMenuItem = 2131296406;
    public static int id2131296580 = 2131296580;
    /**
     * EditText in the add dialog. Its trimmed text must be non-empty on save, and a contact pick
     * writes the display name here.
     */
    public static int nameInput = 2131296718;
    public static int id2131296865 = 2131296865;
    public static int id2131296412 = 2131296412;
    public static int id2131296581 = 2131296581;
    /**
     * EditText in the add dialog. Its trimmed text must have at least 10 characters on save, and a
     * contact pick writes the phone number here.
     */
    public static int numberInput = 2131296719;
    public static int id2131296867 = 2131296867;
    public static int id2131296417 = 2131296417;
    public static int id2131296583 = 2131296583;
    public static int id2131296720 = 2131296720;
    public static int id2131296879 = 2131296879;
    public static int id2131296418 = 2131296418;
    public static int id2131296584 = 2131296584;
    public static int id2131296721 = 2131296721;
    public static int id2131296880 = 2131296880;
    public static int id2131296434 = 2131296434;
    public static int id2131296592 = 2131296592;
    public static int id2131296722 = 2131296722;
    public static int id2131296881 = 2131296881;
    public static int id2131296435 = 2131296435;
    public static int id2131296593 = 2131296593;
    public static int id2131296723 = 2131296723;
    public static int id2131296882 = 2131296882;
    public static int id2131296438 = 2131296438;
    public static int id2131296597 = 2131296597;
    public static int id2131296724 = 2131296724;
    public static int id2131296883 = 2131296883;
    public static int id2131296439 = 2131296439;
    public static int id2131296599 = 2131296599;
    public static int id2131296726 = 2131296726;
    public static int id2131296884 = 2131296884;
    public static int id2131296440 = 2131296440;
    public static int id2131296601 = 2131296601;
    public static int id2131296727 = 2131296727;
    public static int id2131296889 = 2131296889;
    public static int id2131296441 = 2131296441;
    public static int id2131296602 = 2131296602;
    public static int id2131296734 = 2131296734;
    public static int id2131296890 = 2131296890;
    public static int id2131296442 = 2131296442;
    public static int id2131296603 = 2131296603;
    public static int id2131296735 = 2131296735;
    public static int id2131296891 = 2131296891;
    public static int id2131296443 = 2131296443;
    public static int id2131296604 = 2131296604;
    public static int id2131296736 = 2131296736;
    public static int id2131296892 = 2131296892;
    /**
     * From here the values come from R.id, so they follow whatever the build assigns. Several
     * pairs differ only in spelling style, such as emptyText and empty_text, and each field reads
     * its own R entry.
     */
    public static int inCheckBox = R.id.inCheckBox;
    public static int outCheckBox = R.id.outCheckBox;
    public static int positionSpinner = R.id.positionSpinner;
    public static int toastImage = R.id.toastImage;
    public static int toastTitle = R.id.toastTitle;
    public static int toastMessage = R.id.toastMessage;
    public static int toastRoot = R.id.toastRoot;
    public static int headerView = R.id.headerView;
    public static int topAdLayout = R.id.topAdLayout;
    public static int firstAdLayout = R.id.firstAdLayout;
    public static int secondAdLayout = R.id.secondAdLayout;
    public static int logoImage = R.id.logoImage;
    public static int searchButton = R.id.searchButton;
    public static int resultLayout = R.id.resultLayout;
    public static int areaName = R.id.areaName;
    public static int stdCode = R.id.stdCode;
    public static int stdCodeInput = R.id.stdCodeInput;
    public static int logo = R.id.logo;
    public static int adContainer = R.id.adContainer;
    public static int leftAdLayout = R.id.leftAdLayout;
    public static int rightAdLayout = R.id.rightAdLayout;
    public static int citySearchButton = R.id.citySearchButton;
    public static int cityName = R.id.cityName;
    public static int cityCode = R.id.cityCode;
    public static int cityInput = R.id.cityInput;
    public static int countrySearchButton = R.id.countrySearchButton;
    public static int countryName = R.id.countryName;
    public static int countryCode = R.id.countryCode;
    public static int countryInput = R.id.countryInput;
    public static int isdInput = R.id.isdInput;
    public static int resultList = R.id.resultList;
    public static int blockListView = R.id.blockListView;
    public static int emptyText = R.id.emptyText;
    public static int addIcon = R.id.addIcon;
    public static int itemLayout = R.id.itemLayout;
    public static int itemInitial = R.id.itemInitial;
    public static int itemName = R.id.itemName;
    public static int itemNumber = R.id.itemNumber;
    public static int deleteButton = R.id.deleteButton;
    public static int itemShape = R.id.itemShape;
    public static int listView = R.id.listView;
    public static int initialText = R.id.initialText;
    public static int phoneText = R.id.phoneText;
    public static int locationText = R.id.locationText;
    public static int dateText = R.id.dateText;
    public static int itemBackground = R.id.itemBackground;
    public static int countryPicker = R.id.countryPicker;
    public static int loadingLayout = R.id.loadingLayout;
    public static int countrySpinner = R.id.countrySpinner;
    public static int areaList = R.id.areaList;
    public static int areaItemName = R.id.areaItemName;
    public static int areaItemCode = R.id.areaItemCode;
    public static int areaItemFlag = R.id.areaItemFlag;
    public static int empty_text = R.id.empty_text;
    public static int call_log_list = R.id.call_log_list;
    public static int menu_share = R.id.menu_share;
    public static int call_type_icon = R.id.call_type_icon;
    public static int operator_icon = R.id.operator_icon;
    public static int phone_text = R.id.phone_text;
    public static int duration_text = R.id.duration_text;
    public static int date_text = R.id.date_text;
    public static int operator_text = R.id.operator_text;
    public static int state_text = R.id.state_text;
    public static int numberText = R.id.numberText;
    public static int hangUpButton = R.id.hangUpButton;
    public static int photoView = R.id.photoView;
    public static int carrierIconView = R.id.carrierIconView;
    public static int nameText = R.id.nameText;
    public static int statusText = R.id.statusText;
    public static int operatorText = R.id.operatorText;
    public static int countryText = R.id.countryText;
    public static int contentLayout = R.id.contentLayout;
    public static int startButton = R.id.startButton;
    public static int privacyText = R.id.privacyText;
    public static int termsText = R.id.termsText;
    public static int imageFour = R.id.imageFour;
    public static int imageSix = R.id.imageSix;
    public static int firstLayout = R.id.firstLayout;
    public static int startLayout = R.id.startLayout;
    public static int popupLayout = R.id.popupLayout;
    public static int imageOne = R.id.imageOne;
    public static int imageTwo = R.id.imageTwo;
    public static int homeSearch = R.id.homeSearch;
    public static int homeContacts = R.id.homeContacts;
    public static int screenNine = R.id.screenNine;
    public static int areaCodes = R.id.areaCodes;
    public static int compass = R.id.compass;
    public static int shareItem = R.id.shareItem;
    /**
     * These field names differ from the R.id names they read (adMedia reads ad_media, adIcon reads
     * ad_app_icon), so search by the R name when tracing them in layouts.
     */
    public static int adMedia = R.id.ad_media;
    public static int adHeadline = R.id.ad_headline;
    public static int adBody = R.id.ad_body;
    public static int adCallToAction = R.id.ad_call_to_action;
    public static int adIcon = R.id.ad_app_icon;
    public static int nativeAdFrame = R.id.nativeAdFrame;
    public static int infoLayout = R.id.infoLayout;
    public static int detailsLayout = R.id.detailsLayout;
    public static int backButton = R.id.backButton;
    public static int menuButton = R.id.menuButton;
    public static int toastSubtitle = R.id.toastSubtitle;
    public static int slidingPanel = R.id.slidingPanel;
    public static int adPlaceholder = R.id.adPlaceholder;
    public static int carrierText = R.id.carrierText;
    public static int iconImage = R.id.iconImage;
    public static int typeText = R.id.typeText;
    public static int contactNameText = R.id.contactNameText;
    public static int callButton = R.id.callButton;
    public static int smsButton = R.id.smsButton;
    public static int blockButton = R.id.blockButton;
    public static int photoImage = R.id.photoImage;
    public static int unknownText = R.id.unknownText;
}
