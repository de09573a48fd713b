package ctrip.android.imlib.sdk.login;

/**
 * The chat account: its uid, the token the services accept (also the chat server password), a
 * ticket, and how the user is shown.
 */
public class IMLoginInfo {

    private String account;
    private String token;
    private String ticket;
    private String nickName;
    private String avatar;

    public IMLoginInfo() {
    }

    public IMLoginInfo(String account, String token, String ticket) {
        this.account = account;
        this.token = token;
        this.ticket = ticket;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
