// Stand-in for Permissions4M (com.joker.api), written for this project.
package com.joker.api.wrapper;

public interface Wrapper {
    Wrapper requestPermissions(String... permissions);

    Wrapper requestCodes(int... codes);

    Wrapper requestOnRationale();

    Wrapper requestListener(ListenerWrapper.PermissionRequestListener listener);

    Wrapper requestCustomRationaleListener(ListenerWrapper.PermissionCustomRationaleListener listener);

    Wrapper requestPageType(int type);

    Wrapper requestPage(ListenerWrapper.PermissionPageListener listener);

    void request();
}
