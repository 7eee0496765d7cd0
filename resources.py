#!/usr/bin/env python3
"""Сборка: распаковывает AAR библиотек в target/aar/<имя>/."""
import os
import zipfile

ROOT = os.path.dirname(os.path.abspath(__file__))
TARGET = os.path.join(ROOT, 'target')


def unpack_aars():
    files = os.path.join(TARGET, 'aar-files')
    for name in sorted(os.listdir(files)):
        dest = os.path.join(TARGET, 'aar', name[:-len('.aar')])
        if not os.path.isdir(dest):
            zipfile.ZipFile(os.path.join(files, name)).extractall(dest)


if __name__ == '__main__':
    unpack_aars()
