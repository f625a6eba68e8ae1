/*
 * Identifies the device's ROM family and reports its name and version. getRom walks the static
 * roms list in insertion order, takes the first RomInfo whose isCurrent is true, and caches it in
 * currentRom. When none match, it caches unknownRom instead. YunosRom checks system properties,
 * while each BrandRom compares its brand with Build.BRAND and trims its version property through
 * extractVersion.
 */
package app.common.info;

import android.os.Build;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

public class RomUtils {
    /**
     * Order matters: YunosRom is tested before any brand, so a device passing its check is
     * reported as yunos whatever its brand.
     */
    private static final List<RomInfo> roms = new LinkedList<RomInfo>();
    private static final RomInfo unknownRom = new UnknownRom();
    /**
     * Set by the first getRom call, which spares later calls the property reads.
     */
    private static RomInfo currentRom;

    public static abstract class RomInfo {
        public abstract boolean isCurrent();
        public abstract String getRomName();
        // 获取ROM版本号, 如: 1.2.3
        public abstract String getRomVersion();

        /**
         * Drops everything before the first digit and keeps the rest: "V12.5.1" gives "12.5.1",
         * "12.0 beta" stays as it is, and a string that is empty or has no digit gives "".
         */
        public String extractVersion(String version) {
            if (TextUtils.isEmpty(version)) {
                return "";
            }

            int count = version.length();
            int i = 0;
            int index = -1;
            while (i < count) {
                char c = version.charAt(i);
                if (Character.isDigit(c)) {
                    index = i;
                    break;
                }
                i++;
            }
            if (index != -1) {
                version = version.substring(index, version.length());
            } else {
                version = "";
            }
            return version;
        }
    }

    /**
     * isCurrent is false, so this is reached only through getRom's final fallback.
     */
    private static class UnknownRom extends RomInfo {
        @Override
        public boolean isCurrent() {
            return false;
        }

        @Override
        public String getRomName() {
            return "unknow";
        }

        @Override
        public String getRomVersion() {
            return "unknow";
        }
    }

    private static class YunosRom extends RomInfo {
        @Override
        public boolean isCurrent() {
            // Either a non-empty ro.yunos.version or a java.vm.name containing "lemur" in any case
            // marks the device.
            String version = SystemUtils.getSystemProperty("ro.yunos.version", "");
            String vmName = SystemUtils.getSystemProperty("java.vm.name", "");

            return !TextUtils.isEmpty(version)
                    ||
                    (!TextUtils.isEmpty(vmName)
                        && vmName.toLowerCase().contains("lemur"));
        }

        @Override
        public String getRomName() {
            return "yunos";
        }

        @Override
        public String getRomVersion() {
            // Returned raw, without extractVersion, unlike BrandRom.
            String value = SystemUtils.getSystemProperty("ro.yunos.version", "");
            return value;
        }
    }

    private static class BrandRom extends RomInfo {

        private String brand;
        private String name;
        private String versionProperty;

        public BrandRom(String brand, String name, String versionProperty) {
            this.brand = brand;
            this.name = name;
            this.versionProperty = versionProperty;
        }

        @Override
        public boolean isCurrent() {
            // The match ignores case, so "Xiaomi" matches a Build.BRAND of "xiaomi".
            return !TextUtils.isEmpty(brand) && brand.equalsIgnoreCase(Build.BRAND);
        }

        @Override
        public String getRomName() {
            return name;
        }

        @Override
        public String getRomVersion() {
            // An unset property yields "" rather than null.
            String value = SystemUtils.getSystemProperty(versionProperty, "");
            if (!TextUtils.isEmpty(value)) {
                value = extractVersion(value);
            } else {
                value = "";
            }
            return value;
        }
    }

    static {
        roms.add(new YunosRom());
        roms.add(new BrandRom("vivo", "Funtouch OS", "ro.vivo.os.build.display.id"));
        roms.add(new BrandRom("oppo", "Color OS", "ro.build.version.opporom"));
        roms.add(new BrandRom("huawei", "EMUI", "ro.build.version.emui"));
        // huawei and honor share both the name and the version property.
        roms.add(new BrandRom("honor", "EMUI", "ro.build.version.emui"));
        roms.add(new BrandRom("Xiaomi", "MIUI", "ro.build.version.incremental"));
        roms.add(new BrandRom("Meizu", "Flyme OS", "ro.build.display.id"));
        roms.add(new BrandRom("gionee", "Amigo", "ro.build.display.id"));
    }

    public static RomInfo getRom() {
        if (currentRom != null) {
            return currentRom;
        }
        for (RomInfo info : roms) {
            if (info.isCurrent()) {
                currentRom = info;
                return info;
            }
        }
        currentRom = unknownRom;
        return currentRom;
    }
}
