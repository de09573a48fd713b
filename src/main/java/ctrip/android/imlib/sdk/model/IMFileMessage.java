/*
 * Content of a file message: a display title, file name, size, local path, remote url and
 * extension, all set at once by obtain and each changeable later through its setter.
 */
package ctrip.android.imlib.sdk.model;

public class IMFileMessage extends IMMessageContent {

    private String fileTitle;
    private String fileName;
    private long fileSize;
    private String filePath;
    /**
     * The remote location, held apart from the local filePath; neither is derived from the other.
     */
    private String fileUrl;
    private String ext;

    /**
     * Each field is taken unchecked from its argument, so a path or url passed as null stays null.
     */
    public static IMFileMessage obtain(String fileTitle, String fileName, long fileSize, String filePath, String fileUrl, String ext) {
        IMFileMessage m = new IMFileMessage();
        m.fileTitle = fileTitle;
        m.fileName = fileName;
        m.fileSize = fileSize;
        m.filePath = filePath;
        m.fileUrl = fileUrl;
        m.ext = ext;
        return m;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
