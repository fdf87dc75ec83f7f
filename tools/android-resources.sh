#!/usr/bin/env bash
# Maven-only Android build step (run by pom.xml in generate-sources, after the AARs are copied to target/aar):
# - unzips each AAR's classes into target/classes, so javac and Robolectric find them;
# - compiles the libraries' res/ and src/main/res with Debian's aapt2 and links them against framework-res.apk
#   into target/android/resources.ap_, pinning the app's resources to the numbers in R.java (--stable-ids);
# - writes the libraries' R classes to target/generated-sources/r (the app keeps its own R.java);
# - writes com/android/tools/test_config.properties, which tells Robolectric where the APK and manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
out=target/android
gen=target/generated-sources/r
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out" "$gen"
mkdir -p "$out/libs" "$out/flat" "$gen" target/classes target/test-classes/com/android/tools

packages=()
overlays=()
for aar in target/aar/*.aar; do
    name=$(basename "$aar" .aar)
    lib="$out/libs/$name"
    mkdir -p "$lib"
    unzip -q -o "$aar" -d "$lib"
    for jar in "$lib"/classes.jar "$lib"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes -x 'META-INF/*' 2>/dev/null
    done
    [ -s "$lib/R.txt" ] && packages+=("$lib")
    [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ] || continue
    # What this aapt2 (Android 10) refuses: API 30+ folders, android:lStar, and <macro> (expanded in place).
    rm -rf "$lib"/res/*-v3[0-9]*
    find "$lib/res" -name '*.xml' -exec perl -0pi -e 's/\s+android:lStar="[^"]*"//g; s/\s*<attr name="android:lStar"[^>]*\/>//g; s/\s*<item name="android:lStar">[^<]*<\/item>//g' {} +
    if grep -rqs '<macro ' "$lib/res/values"; then
        perl -0 -e '
            my %m; my @files = @ARGV; local $/;
            for my $f (@files) { open my $h, "<", $f or next; my $t = <$h>;
                while ($t =~ /<macro name="([^"]+)">(.*?)<\/macro>/gs) { $m{$1} = $2 } }
            for (1..5) { for my $k (keys %m) { $m{$k} =~ s/\@macro\/([\w.]+)/$m{$1}/g } }
            for my $f (@files) { open my $h, "<", $f or next; my $t = <$h>; close $h;
                my $n = $t; $n =~ s/\s*<macro name="[^"]+">.*?<\/macro>//gs; $n =~ s/\@macro\/([\w.]+)/$m{$1}/g;
                if ($n ne $t) { open my $w, ">", $f; print $w $n; close $w } }
        ' $(find "$lib/res" -name '*.xml')
    fi
    aapt2 compile --dir "$lib/res" -o "$out/flat/$name.zip"
    overlays+=(-R "$out/flat/$name.zip")
done

aapt2 compile --dir src/main/res -o "$out/flat/app.zip"

# R.java's numbers, as aapt2 stable ids (the style Theme_MyApplication is the resource Theme.MyApplication).
awk '/public static final class/ { type = $5 }
     /public static int/ { sub(/;/, "", $6); name = $4; if (type == "style") gsub(/_/, ".", name);
                           printf "edmt.dev.smartrouterboard:%s/%s = 0x%08x\n", type, name, $6 }' \
    src/main/java/edmt/dev/smartrouterboard/R.java > "$out/stable-ids.txt"

aapt2 link -o "$out/resources.ap_" -I "$fw" --manifest src/main/AndroidManifest.xml \
    --min-sdk-version 21 --target-sdk-version 34 --auto-add-overlay --no-version-vectors \
    --stable-ids "$out/stable-ids.txt" --output-text-symbols "$out/R.txt" \
    "${overlays[@]}" -R "$out/flat/app.zip"

# Each library's R class holds the symbols of its own R.txt, with the numbers of this link; android:lStar,
# which API 29 lacks, reads the library's own lStar attribute.
for lib in "${packages[@]}"; do
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
    mkdir -p "$gen/${package//.//}"
    perl -e '
        my ($package, $all, $own) = @ARGV; my (%value, %types);
        open my $a, "<", $all or die; while (<$a>) { chomp; my ($k, $t, $n, $v) = split / /, $_, 4; $value{"$t $n"} = [$k, $v] }
        open my $o, "<", $own or die;
        while (<$o>) { my (undef, $t, $n) = split / /; (my $m = $n) =~ s/_android_lStar$/_lStar/;
                      my $e = $value{"$t $n"} // $value{"$t $m"} or next; push @{$types{$t}}, [$n, @$e] }
        print "package $package;\n\npublic final class R {\n";
        for my $t (sort keys %types) {
            print "  public static final class $t {\n";
            for (@{$types{$t}}) { my ($n, $k, $v) = @$_; $v = "new int[] $v" if $k eq "int[]";
                                  print "    public static final $k $n = $v;\n" }
            print "  }\n";
        }
        print "}\n";' "$package" "$out/R.txt" "$lib/R.txt" > "$gen/${package//.//}/R.java"
done

cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$out/resources.ap_
android_custom_package=edmt.dev.smartrouterboard
EOF
