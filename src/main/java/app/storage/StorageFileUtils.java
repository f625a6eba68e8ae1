/*
 * Static helpers for file I/O: Java serialization to and from files, stream and file copying,
 * reading text, writing bytes or strings, decoding base64 bitmaps, and recursive deletion. Most
 * methods catch and print exceptions, then return null or nothing. copyStream, readText and
 * readStream pass IOExceptions on; readText and readStream replace the original with a new
 * IOException that carries only a short message. copyStream closes both streams it is given, and
 * the file-copy helpers rely on this to release the streams they open. Bytes and strings are
 * converted with the platform default charset.
 */
package app.storage;

import app.util.StringUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public final class StorageFileUtils {

    /**
     * Each copyStream call moves data in chunks of this many bytes, 4096.
     */
    private final static int BUFFER_SIZE = 1024 * 4;

    /**
     * 将Object序列化到文件
     *
     * @param object
     * @param filePath
     */
    public static void writeSerializable(Serializable object, String filePath) {
        // The file is opened with append set to false, so it is truncated. If the
        // ObjectOutputStream constructor fails, oos is still null and the finally block would not
        // close anything, so fos is closed here before rethrowing. Otherwise, closing oos also
        // closes fos.
        ObjectOutputStream oos = null;
        try {
            FileOutputStream fos = new FileOutputStream(filePath, false);
            try {
                oos = new ObjectOutputStream(fos);
            } catch (IOException e) {
                fos.close();
                throw e;
            }
            oos.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将输入流写入输出流
     *
     * @param ins
     * @param os
     * @throws Exception
     */
    public static void copyStream(InputStream ins, OutputStream os) throws Exception {
        // Reads until read returns -1. Both streams are closed in finally, even when a read or
        // write fails, so callers must not reuse them.
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int n = 0;
            while ((n = ins.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            os.flush();
        } finally {
            ins.close();
            os.close();
        }
    }

    /**
     * 将文件复制到文件
     *
     * @param src
     * @param dst
     */
    public static void copyFile(File src, File dst) {
        try {
            copyFileStreams(src, dst);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the output cannot be opened, the input is closed before rethrowing; otherwise copyStream
     * closes both.
     */
    private static void copyFileStreams(File src, File dst) throws Exception {
        FileInputStream in = new FileInputStream(src);
        FileOutputStream out;
        try {
            out = new FileOutputStream(dst);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        copyStream(in, out);
    }

    /**
     * 按路径复制文件
     *
     * @param src
     * @param des
     * @throws Exception
     */
    public static void copyFileByPath(String src, String des) throws Exception {
        try {
            copyFileStreams(new File(src), new File(des));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据base64字符串生成位图对象
     *
     * @param base64Str
     * @return
     */
    public static Bitmap decodeBitmap(String base64Str) {
        try {
            // Malformed base64 throws and is caught as a Throwable. BitmapFactory.decodeStream
            // returns null when the bytes are not a decodable image, so null covers both cases.
            byte[] bt = Base64.decode(base64Str, Base64.DEFAULT);
            return BitmapFactory.decodeStream(new ByteArrayInputStream(bt));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取文件内容
     *
     * @param filePath
     * @return
     * @throws IOException
     */
    public static String readText(String filePath) throws IOException {
        // A null or empty path is rejected with an IOException whose message is
        // "FileNotFoundException".
        if (!StringUtils.isNotEmpty(filePath)) {
            throw new IOException("FileNotFoundException");
        }
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream bos = null;
        try {
            File f = new File(filePath);
            fileInputStream = new FileInputStream(f);
            bos = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1000];
            int n;
            while ((n = fileInputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            bos.flush();
            // Decoded with the platform default charset.
            return new String(bos.toByteArray());
        } catch (FileNotFoundException e) {
            throw new IOException("FileNotFoundException");
        } catch (IOException e) {
            throw new IOException("IOException");
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 递归删除文件及子文件夹
     *
     * @param file               待删除的文件或文件夹
     * @param deleteCurrentFiles 当file为文件夹是否删除文件夹
     */
    public static void deleteRecursively(File file, boolean deleteCurrentFiles) {
        if (file == null) {
            return;
        }

        try {
            // Children are handled first, so a directory is already emptied when it is deleted.
            // With deleteCurrentFiles false, every file in the tree is removed but all directories
            // stay. For example, a/b/c.txt with false removes only c.txt; with true it removes
            // c.txt, then b, then a.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        deleteRecursively(f, deleteCurrentFiles);
                    }
                }
            } else {
                file.delete();
            }

            if (deleteCurrentFiles) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取序列化的对象
     *
     * @param filePath
     */
    public static Serializable readObject(String filePath) {
        // A null or empty path returns null without touching the file system.
        if (!StringUtils.isNotEmpty(filePath)) {
            return null;
        }

        ObjectInputStream ois = null;
        try {
            FileInputStream fis = new FileInputStream(filePath);
            try {
                ois = new ObjectInputStream(fis);
            } catch (IOException e) {
                fis.close();
                throw e;
            }
            // A missing file, corrupt data, an unknown class or a failed cast all end in the catch
            // below and return null, without printing.
            return (Serializable) ois.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取stream中数据
     *
     * @param in
     * @return
     * @throws IOException
     */
    public static String readStream(InputStream in) throws IOException {
        // A null stream returns null. Otherwise the stream is closed in finally, whether reading
        // succeeds or fails.
        if (in == null) {
            return null;
        }

        ByteArrayOutputStream bos = null;
        try {
            byte[] buffer = new byte[1024];
            bos = new ByteArrayOutputStream();
            // 循环读取
            int n;
            while ((n = in.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            bos.flush();
            return new String(bos.toByteArray());
        } catch (IOException e) {
            throw new IOException("IOException");
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                in.close();
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存内容到文件
     *
     * @param content
     * @param path
     */
    public static void writeString(String content, String path) {
        try {
            // Uses the default charset. Any failure, including null content, is swallowed and
            // nothing is written.
            byte[] bytes = content.getBytes();
            writeBytes(bytes, path);
        } catch (Exception e) {
        }
    }

    /**
     * 保存二进制数据到文件
     *
     * @param content
     * @param path
     */
    public static void writeBytes(byte[] content, String path) {
        try {
            File f = new File(path);
            // Parent directories are not created, so a missing parent ends in a printed exception.
            // An existing file is truncated when the FileOutputStream opens it.
            if (!f.exists()) {
                f.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(f);
            try {
                out.write(content);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
