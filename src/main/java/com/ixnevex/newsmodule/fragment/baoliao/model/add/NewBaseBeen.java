package com.ixnevex.newsmodule.fragment.baoliao.model.add;

/**
 * Common part of the tip-off CMS responses: a return code ("0000" on success) and its description.
 */
public class NewBaseBeen {
    /**
     * A string code, so compare it with equals. Null when the reply has no code.
     */
    private String returnCode;
    private String returnDesc;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }
}
