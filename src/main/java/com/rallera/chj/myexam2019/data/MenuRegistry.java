/*
 * Builds fixed menus as lists of MenuItem entries in five categories. Each entry gets a label, a
 * drawable resource id, a fully qualified class name held as a string, the text "all" and two
 * ints. The constructor fills every list through one private init method per category. getInstance
 * keeps one lazily built registry in a static field. Entries stay in the order they are added, so
 * that order is the order of the lists.
 */
package com.rallera.chj.myexam2019.data;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.adapter.MenuItem;
import com.rallera.chj.myexam2019.base.BaseQmuiActivity;

import java.util.ArrayList;
import java.util.List;

public class MenuRegistry {
    /**
     * Each category list is reassigned to a new ArrayList by its own init method, so every
     * MenuRegistry holds its own lists. Nothing in this class adds to them after construction.
     */
    private List<MenuItem> inventoryItems;
    private List<MenuItem> reservedItems;
    private List<MenuItem> forkliftItems;
    private List<MenuItem> warehouseItems;
    private List<MenuItem> reportItems;
    /**
     * The bounded wildcard lets this list hold only Class objects for BaseQmuiActivity or its
     * subclasses. initScreenClasses leaves it empty.
     */
    private List<Class<? extends BaseQmuiActivity>> screenClasses;

    /**
     * Stays null until the first getInstance call. Because the constructor is public, an object
     * built with new is separate from the one stored here.
     */
    private static MenuRegistry instance;

    /**
     * Each init method assigns only its own field, so the call order does not change the result.
     * After construction none of the six list fields is null.
     */
    public MenuRegistry() {
        initScreenClasses();
        initInventoryItems();
        initReservedItems();
        initForkliftItems();
        initWarehouseItems();
        initReportItems();
    }

    // Lazily created shared instance
    public static MenuRegistry getInstance() {
        // The first call builds and stores the registry, and later calls return that same object.
        // Any list state is therefore shared by every caller of getInstance.
        if (instance == null) {
            instance = new MenuRegistry();
        }
        return instance;
    }

    private void initScreenClasses() {
        screenClasses = new ArrayList<>();
    }

    private void initInventoryItems() {
        inventoryItems = new ArrayList<>();
        // The target screen is given as a class name string, so the compiler does not check that
        // the class exists. A mistyped name only shows up wherever the string is resolved.
        inventoryItems.add(new MenuItem("钻头出入库", R.drawable.myzt,
                "com.rallera.chj.fymes2.MesProject.FYDrillNewPDA.FyDrillInandOut", "all", 118, 21316));
        inventoryItems.add(new MenuItem("钻头状态更改", R.drawable.myzt2,
                "com.rallera.chj.fymes2.MesProject.FYDrillNewPDA.FyDrillstatuschange", "all", 119, 21334));

        inventoryItems.add(new MenuItem("工装出入库", R.drawable.mygz, "com.rallera.chj.fymes2.MesProject.FYToolingInOut.FyToolingMainForm",
                "all", 130, 15051));
        inventoryItems.add(new MenuItem("工装状态变更(管理员)", R.drawable.my25, "com.rallera.chj.fymes2.MesProject.FYToolingStatus.Ftoolingstatus",
                "all", 25, 16575));
        inventoryItems.add(new MenuItem("工装状态变更(车间)", R.drawable.my15, "com.rallera.chj.fymes2.MesProject.FYToolingRoom.Ftoolingroom", "all",
                15, 16576));
        inventoryItems.add(new MenuItem("不合格品控制", R.drawable.my29, "com.rallera.chj.fymes2.MesProject.FYWipNonComfiringProd.FYWipNonMainForm",
                "all", 29, 20235));
    }

    private void initReservedItems() {
        // Built empty, so a caller that walks this list finds no items.
        reservedItems = new ArrayList<>();
    }


    private void initForkliftItems() {
        forkliftItems = new ArrayList<>();
        // This entry passes 15 as its first int, the same value as the workshop tooling entry in
        // the inventory list. The shown code does not require these ints to be unique across
        // lists.
        forkliftItems.add(new MenuItem("叉车状态变更", R.drawable.my42, "com.rallera.chj.fymes2.MesProject.FYPDAForklift.FYpdaforklift",
                "all", 15, 20873));
        forkliftItems.add(new MenuItem("防错检验", R.drawable.mypng126, "com.rallera.chj.fymes2.MesProject.FY_Final_CheckOut.Fyfinalcheckout",
                "all", 126, 19011));
        forkliftItems.add(new MenuItem("成品入库查询", R.drawable.my32, "com.rallera.chj.fymes2.MesProject.FYStorageQuery.FyStorageQueryMainForm",
                "all", 32, 20276));
    }

    private void initWarehouseItems() {
        warehouseItems = new ArrayList<>();
        warehouseItems.add(new MenuItem("工厂切换", R.drawable.myfactory, "com.rallera.chj.fymes2.MesProject.FYChangePlant.FYChangePlantForm",
                "all", 45, 15274));
        warehouseItems.add(new MenuItem("成品库存调整", R.drawable.my8, "com.rallera.chj.fymes2.MesProject.FYProductStockAdjust.FYProductStockAdjust",
                "all", 8, 18791));
        warehouseItems.add(new MenuItem("库存现有量查询", R.drawable.my24, "com.rallera.chj.fymes2.MesProject.FYOnHandQuery.FyOnHandQueryMainForm",
                "all", 24, 19228));
        warehouseItems.add(new MenuItem("唛头查询", R.drawable.my26, "com.rallera.chj.fymes2.MesProject.FYMarkDetail.FyMarkDetailMainForm",
                "all", 26, 16181));
        warehouseItems.add(new MenuItem("客户标签匹配", R.drawable.my30, "com.rallera.chj.fymes2.MesProject.FYSignCustCheck.FYSignCustCheckMainForm",
                "all", 30, 19014));
        // This class name sits directly under the fymes2 package, without the MesProject segment
        // most other entries use. Code that derives anything from the package path cannot assume
        // one layout.
        warehouseItems.add(new MenuItem("辅料出入库", R.drawable.my33, "com.rallera.chj.fymes2.FYMaterialoutboundpack.FYMaterialoutboundnew",
                "all", 33, 19643));
        warehouseItems.add(new MenuItem("成品出发货(配套)", R.drawable.my78, "com.rallera.chj.fymes2.MesProject.FYFGDeliveryIron.FyFGDeliveryIronMainForm",
                "all", 78, 18532));
        warehouseItems.add(new MenuItem("配套成品入库退回", R.drawable.my3, "com.rallera.chj.fymes2.MesProject.FYProductStorageIron.FYProductStorangeReturn",
                "all", 3, 19296));
        warehouseItems.add(new MenuItem("YP/YB成品发货", R.drawable.my58, "com.rallera.chj.fymes2.MesProject.FYYPProductSend.FYYPmainform",
                "all", 58, 16236));
        warehouseItems.add(new MenuItem("YP/YB发货退回", R.drawable.my63, "com.rallera.chj.fymes2.MesProject.FYYPProductSendR.FyYpproductSendR",
                "all", 63, 16288));
        warehouseItems.add(new MenuItem("成品发货PDA", R.drawable.my60, "com.rallera.chj.fymes2.MesProject.FYFGDelivery.FyFGdeliveryMainForm",
                "all", 60, 16095));
        warehouseItems.add(new MenuItem("发货退回(配套)", R.drawable.my79, "com.rallera.chj.fymes2.MesProject.FYFGDeliveryIronR.FYFGDeliveryIronR",
                "all", 79, 18534));
        warehouseItems.add(new MenuItem("物流器具注册-铁箱", R.drawable.my85, "com.rallera.chj.fymes2.MesProject.FYFGPKNRegister.Fyfgpknregister",
                "all", 85, 18798));
        warehouseItems.add(new MenuItem("物流器具修改-铁箱", R.drawable.my86, "com.rallera.chj.fymes2.MesProject.FYFGPKNModifyIron.FyFgpknmodify",
                "all", 86, 18802));
        warehouseItems.add(new MenuItem("成品盘点", R.drawable.my124, "com.rallera.chj.fymes2.MesProject.FYFGInventoryPDA.FYFGInventoryPDA",
                "all", 124, 20657));
        // This entry and the next two all pass 110 as the first int, so that value alone cannot
        // tell them apart. The next two also share -100 as the last int.
        warehouseItems.add(new MenuItem("跨事业部发货", R.drawable.my110, "com.rallera.chj.fymes2.MesProject.FYFGDeliveryIronNew02.FYFGDeliveryIronNew02",
                "all", 110, 20094));
        warehouseItems.add(new MenuItem("中转库铁箱置空", R.drawable.my39, "com.rallera.chj.fymes2.MesProject.Fytransitsetempty.Fytransitsetempty",
                "all", 110, -100));
        warehouseItems.add(new MenuItem("中转库铁箱发货", R.drawable.my94, "com.rallera.chj.fymes2.MesProject.Fytransitsetout.Fytransitsetout",
                "all", 110, -100));
        warehouseItems.add(new MenuItem("跨事业部发货接收", R.drawable.my111, "com.rallera.chj.fymes2.MesProject.FYBusinessUnitSendReceive.FYBusinessUnitSendReceive",
                "all", 111, 20093));
        warehouseItems.add(new MenuItem("跨事业部发货退回", R.drawable.my112, "com.rallera.chj.fymes2.MesProject.FYFGDeliveryIronR02.FyFgdeliveryKuaMainForm",
                "all", 112, 20098));
        warehouseItems.add(new MenuItem("唛头发放", R.drawable.my92, "com.rallera.chj.fymes2.MesProject.FYMarkAccountSend.EntryForm",
                "all", 92, 19515));
        // The first int here is 19, while most entries in this list repeat the number found in
        // their drawable name, for example my10 with 10 two lines below. That pairing is only a
        // pattern in the data, and the code does not enforce it.
        warehouseItems.add(new MenuItem("条码查询(新)", R.drawable.mybarcode, "com.rallera.chj.fymes2.MesProject.FYBarCodeQuery01.FyBarCodeQuery",
                "all", 19, 17195));
        warehouseItems.add(new MenuItem("进仓检验", R.drawable.my10, "com.rallera.chj.fymes2.MesProject.FY_Final_CheckOut2.Fycheckform",
                "all", 10, 19053));
        warehouseItems.add(new MenuItem("唛头盘点", R.drawable.my113, "com.rallera.chj.fymes2.MesProject.FYFGMarkInventory.FyFGMarkInventory",
                "all", 113, 20254));
    }


    private void initReportItems() {
        reportItems = new ArrayList<>();
        // All four report entries use the drawable kb6 and the same class name string. They differ
        // only in label and in the first int, which runs from 1 to 4. Anything that tells them
        // apart after launch must rely on one of those two values.
        reportItems.add(new MenuItem("报表一", R.drawable.kb6, "com.rallera.chj.fymes2.MainForm.Fywillfinish",
                "all", 1, -100));
        reportItems.add(new MenuItem("报表二", R.drawable.kb6, "com.rallera.chj.fymes2.MainForm.Fywillfinish",
                "all", 2, -100));
        reportItems.add(new MenuItem("报表三", R.drawable.kb6, "com.rallera.chj.fymes2.MainForm.Fywillfinish",
                "all", 3, -100));
        reportItems.add(new MenuItem("报表四", R.drawable.kb6, "com.rallera.chj.fymes2.MainForm.Fywillfinish",
                "all", 4, -100));

    }


    public String describeScreen(Class<? extends BaseQmuiActivity> screenClass) {
        return "test";
    }

}
