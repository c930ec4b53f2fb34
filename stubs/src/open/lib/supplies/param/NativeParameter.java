package open.lib.supplies.param;

import java.util.Map;

/**
 * Stand-in for the OpenPlatform ad SDK's native ad request: how many ads, of which units.
 */
public class NativeParameter {
    public boolean haveIcon;
    public boolean haveTitle;
    public boolean haveDescription;
    public int reqCount;
    public int metaType;
    public Map<String, String> agencyAdUnitIDs;

    public void setReqCount(int reqCount) {
        this.reqCount = reqCount;
    }

    public void setMetaType(int metaType) {
        this.metaType = metaType;
    }

    public void setAgencyAdUnitIDs(Map<String, String> agencyAdUnitIDs) {
        this.agencyAdUnitIDs = agencyAdUnitIDs;
    }
}
