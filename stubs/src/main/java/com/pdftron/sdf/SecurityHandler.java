// PDFNet SDK 替身（stand-in for the PDFNet SDK）：标准安全处理程序，由 PDFBox 的 StandardProtectionPolicy 实现
package com.pdftron.sdf;

import java.util.UUID;

import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

public class SecurityHandler {

    // PDF 权限位的位置（从 1 数起）
    public static final int e_print = 3;
    public static final int e_extract_content = 5;

    private String userPassword = "";
    private int permissions = AccessPermission.getOwnerAccessPermission().getPermissionBytes();

    public void changeUserPassword(String password) {
        userPassword = password;
    }

    public void setPermission(int permission, boolean allowed) {
        int bit = 1 << (permission - 1);
        permissions = allowed ? permissions | bit : permissions & ~bit;
    }

    // 所有者密码随机生成，使权限对用户密码生效
    public StandardProtectionPolicy policy() {
        StandardProtectionPolicy policy = new StandardProtectionPolicy(UUID.randomUUID().toString(), userPassword, new AccessPermission(permissions));
        policy.setEncryptionKeyLength(128);
        return policy;
    }
}
