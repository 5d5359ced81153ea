package vn.zenvodor.foodrecipes.data;

/**
 * One app of the more recipes list: its package name, title, description and icon resource.
 */
public class App extends BaseData {
    public String appID;
    public String appName;
    public String appDes;
    public int appIconID;

    public App(String appID, String appName, String appDes, int appIconID) {
        this.appID = appID;
        this.appName = appName;
        this.appDes = appDes;
        this.appIconID = appIconID;
    }
}
