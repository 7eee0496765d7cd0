#!/usr/bin/env python3
"""Сборка ресурсов: распаковывает AAR библиотек, переписывает их res/ в форму, которую понимает aapt из Debian,
и компилирует ресурсы приложения и библиотек (R.java для каждого пакета и target/resources.ap_ для Robolectric)."""
import os
import re
import shutil
import subprocess
import zipfile

ROOT = os.path.dirname(os.path.abspath(__file__))
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack_aars():
    files = os.path.join(TARGET, 'aar-files')
    for name in sorted(os.listdir(files)):
        dest = os.path.join(TARGET, 'aar', name[:-len('.aar')])
        if not os.path.isdir(dest):
            zipfile.ZipFile(os.path.join(files, name)).extractall(dest)


def skipped_folder(name):
    # папки с API 30 и выше и локали BCP-47 старый aapt не читает
    api = re.search(r'-v(\d+)$', name)
    return (api is not None and int(api.group(1)) >= 30) or '-b+' in name


def rewrite_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
    text = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r'\1 \2', text)
    text = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)

    def dedupe(match):
        seen = set()

        def once(attr):
            if attr.group(1) in seen:
                return ''
            seen.add(attr.group(1))
            return attr.group(0)
        return re.sub(r'\s*<attr name="(android:[^"]+)"\s*/>', once, match.group(0))
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)


def find_macros(src):
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith('values'):
            for name in os.listdir(os.path.join(src, folder)):
                text = open(os.path.join(src, folder, name), encoding='utf-8').read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    return macros


def rewrite_res(src, dest):
    macros = find_macros(src)
    for folder in sorted(os.listdir(src)):
        if skipped_folder(folder):
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dest, folder, name)
            if not name.endswith('.xml'):
                shutil.copy(path, out)
                continue
            text = open(path, encoding='utf-8').read()
            for _ in range(5):
                text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            if folder.startswith('values'):
                text = rewrite_values(text)
            if folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
            open(out, 'w', encoding='utf-8').write(text)


def compile_resources():
    libs = os.path.join(TARGET, 'res-libs')
    shutil.rmtree(libs, ignore_errors=True)
    args = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
            '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-S', os.path.join(ROOT, 'src/main/res')]
    packages = []
    for lib in sorted(os.listdir(os.path.join(TARGET, 'aar'))):
        aar = os.path.join(TARGET, 'aar', lib)
        manifest = open(os.path.join(aar, 'AndroidManifest.xml'), encoding='utf-8').read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        if os.path.isdir(os.path.join(aar, 'res')):
            rewrite_res(os.path.join(aar, 'res'), os.path.join(libs, lib))
        if os.path.isdir(os.path.join(libs, lib)):
            args += ['-S', os.path.join(libs, lib)]
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    args += ['-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_'),
             '--extra-packages', ':'.join(sorted(set(packages)))]
    subprocess.run(args, check=True)


if __name__ == '__main__':
    unpack_aars()
    compile_resources()
