package com.jaltetor.upgradecore.archive;

/**
 * 差分合包：旧安装包 + 差分文件 = 新安装包
 */
public interface IPatch {

    /**
     * @return 是否合成成功
     */
    boolean patch(String oldFilePath, String patchFilePath, String newFilePath);
}
