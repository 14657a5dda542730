/*
 * Plain request bean for a paged, searchable list: it holds search text, a publish value, a page
 * number and the session values tokens, loginauth and uid, each with a getter and setter and no
 * logic.
 */
package com.prisarix.yatt.entity;

public class ReqSacrificeVO {
    /**
     * search :
     * tokens : <tokens>
     * currentPage : 1
     * publish : 1
     * loginauth : <loginauth>
     * uid : 132
     */

    private String search;
    private String tokens;
    private int currentPage;
    private int publish;
    private String loginauth;
    private int uid;

    /**
     * search stays null until set; the sample above shows it empty.
     */
    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPublish() {
        return publish;
    }

    /**
     * publish is an int defaulting to 0; the sample above uses 1.
     */
    public void setPublish(int publish) {
        this.publish = publish;
    }

    public String getLoginauth() {
        return loginauth;
    }

    public void setLoginauth(String loginauth) {
        this.loginauth = loginauth;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
