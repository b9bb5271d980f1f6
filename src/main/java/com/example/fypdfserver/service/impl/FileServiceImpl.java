package com.example.fypdfserver.service.impl;

import com.example.fypdfserver.service.FileService;
import com.example.fypdfserver.utils.FileUtils;
import com.example.fypdfserver.utils.ResultUtil;

import org.springframework.stereotype.Service;

@Service
public class FileServiceImpl implements FileService {

    /**
     * @apiNote 初始化文件夹，不存在则创建
     */
    @Override
    public ResultUtil init(String path) {
        FileUtils.createFolder(path);
        return ResultUtil.ok(path);
    }
}
