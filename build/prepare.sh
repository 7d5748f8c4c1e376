#!/bin/sh
# Prepares the Android side of the Maven build (see ../shared notes in README): unpacks the AARs
# (their classes into target/classes, androidx.test:monitor's into target/test-classes), makes R for
# the app and for every library in one aapt run, builds the bundled database from its SQL text, and
# writes the config that makes Robolectric use the app's resources.
set -e
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
gen=$target/generated-sources/r
assets=$target/assets
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen" "$assets"

res=""
pkgs=""
for f in "$aars"/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
  classes=$target/classes
  case $(basename "$d") in monitor|espresso-idling-resource) classes=$target/test-classes;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$classes" -x 'META-INF/*'
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done

# The bundled database: the SQL text under src/main/sql becomes the asset valmevex.db.
for sql in "$base"/src/main/sql/*.sql; do
  [ -f "$sql" ] || continue
  db=$assets/$(basename "$sql" .sql).db
  rm -f "$db"
  sqlite3 "$db" < "$sql"
done

aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
  --auto-add-overlay --extra-packages "${pkgs#:}" -I "$framework" -A "$assets" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$assets
android_custom_package=es.garlelor.valmevex
CONF
