/*
 * Plain bean that pairs a code file value with a result string; both fields start null and have
 * matching getters and setters.
 */
package com.zalravo.comm.scan;

public class RxCodeResult {

    String codeFile;

    private String result;

    public String getCodeFile() {
        return codeFile;
    }

    public void setCodeFile(String codeFile) {
        this.codeFile = codeFile;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
